/*
 * Receives the return link from the Alipay mini program, looks up its errCode query parameter in a
 * fixed code-to-message table, logs the code, errStr and message, then closes at once.
 */
package com.privobex.channel.alipay

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import com.privobex.R

import java.util.HashMap

open class AlipayMiniProgramCallbackActivity : Activity() {
    var payResultCode: HashMap<String, String> = HashMap()
    override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setContentView(R.layout.activity_alipay_mini_program_callback)
        // The table must be filled before logPayResult runs, or every code would map to null.
        initPayResultCode()
        logPayResult()
        finish()
    }

    private fun initPayResultCode() {
        payResultCode["0000"] = "支付请求发送成功。商户订单是否成功支付应该以商户后台收到支付结果。"
        payResultCode["1000"] = "用户取消支付"
        payResultCode["1001"] = "参数错误"
        payResultCode["1002"] = "网络连接错误"
        payResultCode["1003"] = "支付客户端未安装"
        payResultCode["2001"] = "订单处理中，支付结果未知(有可能已经支付成功)，请通过后台接口查询订单状态"
        payResultCode["2002"] = "订单号重复"
        payResultCode["2003"] = "订单支付失败"
        payResultCode["9999"] = "其他支付错误"
    }

    private fun logPayResult() {
        val uri = intent?.data
        val errCode = uri?.getQueryParameter("errCode")
        Log.d("YWUnipayModule", "支付结果(alipay)： " + errCode + " ; " + uri?.getQueryParameter("errStr") + " ; " + getResultMsg(errCode))
    }

    private fun getResultMsg(code: String?): String? {
        // A null, empty or blank code gives the fixed not-found message, while an unknown
        // non-blank code such as "1234" gives null.
        return if (TextUtils.isEmpty(code?.trim())) {
            "状态不存在"
        } else payResultCode[code]
    }
}
