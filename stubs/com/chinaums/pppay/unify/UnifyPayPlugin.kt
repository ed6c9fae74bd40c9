// Stand-in for the UnifyPay SDK, which no registry here serves: only the members that this project calls.
// There is no payment app here, so it opens nothing and never reports a payment as made.
package com.chinaums.pppay.unify

import android.content.Context
import android.util.Log

import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram

interface UnifyPayListener {
    fun onResult(resultCode: String, resultInfo: String)
}

class UnifyPayRequest {
    var payChannel: String? = null
    var payData: String? = null
}

class UnifyPayPlugin private constructor() {
    /** The WeChat app id that the SDK would hold; the stand-in has none. */
    val appId: String? = null
    val wxListener = WXListener()
    private var listener: UnifyPayListener? = null

    fun setListener(listener: UnifyPayListener?) {
        this.listener = listener
    }

    fun clean() {
        listener = null
    }

    fun sendPayRequest(request: UnifyPayRequest) {
        require(!request.payData.isNullOrEmpty()) { "payData is empty" }
        Log.d("UnifyPayPlugin", "sendPayRequest: ${request.payChannel} ; ${request.payData}")
    }

    inner class WXListener {
        fun onResponse(context: Context?, resp: BaseResp) {
            listener?.onResult(resp.errCode.toString(), (resp as? WXLaunchMiniProgram.Resp)?.extMsg ?: "")
        }
    }

    companion object {
        private val instance = UnifyPayPlugin()

        @JvmStatic
        fun getInstance(context: Context?) = instance
    }
}
