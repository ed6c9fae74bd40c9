/*
 * Handles WeChat SDK callbacks: the activity builds an IWXAPI with the app id held by
 * UnifyPayPlugin and passes each incoming intent to it, and the SDK then calls onReq or onResp on
 * this handler. Only mini-program launch responses are forwarded to the plugin's WeChat listener;
 * other responses and all requests are just logged.
 */
package com.privobex.channel.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.chinaums.pppay.unify.UnifyPayPlugin
import com.privobex.R
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

open class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null
    override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setContentView(R.layout.activity_wxentry)

        api = WXAPIFactory.createWXAPI(this, UnifyPayPlugin.getInstance(this).appId)
        api?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Storing the new intent keeps getIntent in step with the intent just handled when the
        // running activity is reused.
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    //请求回调
    public override fun onReq(req: BaseReq?) {
        Log.d("YWUnipayModule","支付请求(wx)： $req")
    }

    public override fun onResp(resp: BaseResp?) {
        Log.d("YWUnipayModule", "支付结果(wx)： $resp")
        if(resp != null){
            if(resp.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                // The type check above is what makes this cast hold.
                val launchMiniProResp = resp as WXLaunchMiniProgram.Resp
                val errCode = launchMiniProResp.errCode
                val errStr = launchMiniProResp.errStr
                val resultStr = launchMiniProResp.extMsg
                Log.d("YWUnipayModule","支付结果(wx)： $errCode ; $errStr ; $resultStr")
                UnifyPayPlugin.getInstance(this).wxListener.onResponse(this, resp)
            }
        }
    }
}
