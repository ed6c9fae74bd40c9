/*
 * Drives WXEntryActivity with intents shaped like WeChat's replies and checks, through the
 * YWUnipayModule log, which replies reach the module's result listener. Before each test the
 * module is created from YWUnipayPackage and the React host is resumed with a throwaway activity.
 * Replies after onHostDestroy are expected to give no result.
 */
package com.privobex.channel.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.react.bridge.ReactApplicationContext
import com.tencent.mm.opensdk.channel.a.b
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.zallato.android.umspay.YWUnipayPackage
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {
    private val reactContext = ReactApplicationContext(RuntimeEnvironment.getApplication())

    @Before
    fun resume() {
        // Creates the module on this context before the host resumes; the returned list is not
        // kept.
        YWUnipayPackage().createNativeModules(reactContext)
        reactContext.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
    }

    /** What WeChat sends back. */
    private fun fromWeChat(resp: BaseResp): Intent {
        val extras = Bundle()
        // The response fields go into the extras, then the keys add the sender package, the SDK
        // version and a checksum from the SDK's own helper over that version and package.
        resp.toBundle(extras)
        return Intent().putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
            .putExtra("_mmessage_checksum", b.a(null, Build.SDK_INT, "com.tencent.mm"))
    }

    /**
     * extMsg is "ext" plus the code, so -2 gives ext-2 and the expected line "[onResult]： -2 ;
     * ext-2".
     */
    private fun miniProgram(code: Int) = WXLaunchMiniProgram.Resp().apply { errCode = code; extMsg = "ext$code" }

    private fun logged() = ShadowLog.getLogsForTag("YWUnipayModule").map { it.msg }

    private fun results() = logged().filter { it.startsWith("[onResult]") }

    @Test
    fun miniProgramResultReachesTheModule() {
        val controller = Robolectric.buildActivity(WXEntryActivity::class.java, fromWeChat(miniProgram(-2))).setup()
        assertEquals(listOf("[onResult]： -2 ; ext-2"), results())
        // newIntent hands a second reply to the same activity, which must add one more result,
        // checked as the newest entry.
        controller.newIntent(fromWeChat(miniProgram(0)))
        assertEquals("[onResult]： 0 ; ext0", results().last())
    }

    @Test
    fun otherResponsesAndResponsesAfterDestroyGiveNoResult() {
        // A SendAuth reply is not a mini-program launch, so it must produce no onResult line.
        Robolectric.buildActivity(WXEntryActivity::class.java, fromWeChat(SendAuth.Resp())).setup()
        reactContext.onHostDestroy()
        Robolectric.buildActivity(WXEntryActivity::class.java, fromWeChat(miniProgram(0))).setup()
        // Both intents still log their 支付结果(wx) line, so exactly two are expected, while neither
        // reaches onResult.
        assertEquals(2, logged().count { it.startsWith("支付结果(wx)： com.tencent") })
        assertEquals(listOf<String>(), results())
    }
}
