/*
 * Exposes a React Native method that sends a pay request through UnifyPayPlugin and answers
 * JavaScript through a callback carrying a JSON PayResult. Because the module registers itself as
 * a lifecycle listener, each resume sets it again as the plugin's listener, and destroy cleans the
 * plugin. The callback reports only whether the request was sent: 0 after sending, -1 for an
 * unknown channel name, -2 with no current activity, and -3 when sending throws. The final payment
 * outcome arrives in onResult, which only logs it.
 */
package com.zallato.android.umspay

import android.util.Log

import com.chinaums.pppay.unify.UnifyPayListener
import com.chinaums.pppay.unify.UnifyPayPlugin
import com.chinaums.pppay.unify.UnifyPayRequest
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.gson.Gson

open class YWUnipayModule(reactContext: ReactApplicationContext): ReactContextBaseJavaModule(reactContext),
  UnifyPayListener, LifecycleEventListener {

  init {
    reactContext.addLifecycleEventListener(this)
  }

  override fun getName() = "YWUnipayModule"

  @ReactMethod
  fun pay(payChannel: String, payData: String?, callback: Callback) {
    // Matching is exact and case-sensitive, so "CHANNEL_WEIXIN" sends "01" while "weixin" returns
    // -1.
    val channel = convertChannel(payChannel)
    if(channel == null) {
      val result = PayResult(-1, "未知支付渠道: " + payChannel, null)
      callback.invoke(Gson().toJson(result))
    } else if(currentActivity == null) {
      val result = PayResult(-2, "上下文为空", null)
      callback.invoke(Gson().toJson(result))
    } else {
      val request = UnifyPayRequest()
      request.payChannel = channel.channel
      request.payData = payData
      try {
        UnifyPayPlugin.getInstance(currentActivity).sendPayRequest(request)
        val result = PayResult(0, "调用完成", null)
        callback.invoke(Gson().toJson(result))
      } catch(e: Exception) {
        val result = PayResult(-3, "未知异常", e.fillInStackTrace())
        callback.invoke(Gson().toJson(result))
      }
    }
  }

  private fun convertChannel(payChannel: String): PayChannel? {
    for(item in PayChannel.values()) {
      if(item.channelName == payChannel) {
        return item
      }
    }
    return null
  }

  override fun onResult(resultCode: String, resultInfo: String) {
    Log.d("YWUnipayModule", "[onResult]： " + resultCode + " ; " + resultInfo)
  }

  override fun onHostResume() {
    UnifyPayPlugin.getInstance(currentActivity).setListener(this);
  }

  override fun onHostPause() {
    // nothing
  }

  override fun onHostDestroy() {
    UnifyPayPlugin.getInstance(currentActivity).clean();
  }
}
