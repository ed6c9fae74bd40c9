/*
 * Calls YWUnipayModule.pay with a callback that collects its answers, decodes the single JSON
 * answer into PayResult and checks the code for each case. Success is also confirmed from
 * UnifyPayPlugin's log, which shows the channel code and payData it received.
 */
package com.zallato.android.umspay

import android.app.Activity
import com.facebook.react.bridge.ReactApplicationContext
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class YWUnipayModuleTest {
  private val reactContext = ReactApplicationContext(RuntimeEnvironment.getApplication())
  private val module = YWUnipayPackage().createNativeModules(reactContext)[0] as YWUnipayModule

  private fun resume() = reactContext.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())

  private fun pay(channel: String, payData: String?): PayResult {
    val answers = mutableListOf<Any?>()
    module.pay(channel, payData) { answers += it[0] }
    // single() fails the test if the callback answered zero or several times.
    return Gson().fromJson(answers.single() as String, PayResult::class.java)
  }

  @Test
  fun paySendsTheChannelCode() {
    resume()
    assertEquals(0, pay("CHANNEL_WEIXIN", "{\"orderId\":\"42\"}").code)
    // CHANNEL_WEIXIN reaches UnifyPayPlugin as channel code 01, with payData passed through
    // unchanged.
    assertEquals("sendPayRequest: 01 ; {\"orderId\":\"42\"}", ShadowLog.getLogsForTag("UnifyPayPlugin").last().msg)
  }

  @Test
  fun payAnswersEachError() {
    // With no host resumed, pay answers -2; after resume an unknown channel gives -1 naming it,
    // and null payData gives -3.
    assertEquals(-2, pay("CHANNEL_WEIXIN", "{}").code)
    resume()
    assertEquals(PayResult(-1, "未知支付渠道: CHANNEL_NONE", null), pay("CHANNEL_NONE", "{}"))
    assertEquals(-3, pay("CHANNEL_WEIXIN", null).code)
  }
}
