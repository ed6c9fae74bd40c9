package com.zallato.android.umspay

import android.app.Activity
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start, as README says: pays with -Dchannel and -DpayData and prints what the callback gets. */
@RunWith(RobolectricTestRunner::class)
class PayExample {
  @Test
  fun pay() {
    val reactContext = ReactApplicationContext(RuntimeEnvironment.getApplication())
    val module = YWUnipayPackage().createNativeModules(reactContext)[0] as YWUnipayModule
    reactContext.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
    module.pay(System.getProperty("channel"), System.getProperty("payData")) { println(it[0]) }
  }
}
