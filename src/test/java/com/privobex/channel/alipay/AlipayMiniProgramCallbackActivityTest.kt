package com.privobex.channel.alipay

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AlipayMiniProgramCallbackActivityTest {
    private fun start(query: String) = Robolectric.buildActivity(AlipayMiniProgramCallbackActivity::class.java,
        Intent(Intent.ACTION_VIEW, Uri.parse("alipays://result?$query"))).setup().get()

    /**
     * Reads only the newest message, so each assertion checks what the latest start logged.
     */
    private fun logged() = ShadowLog.getLogsForTag("YWUnipayModule").last().msg

    @Test
    fun logsTheCodeWithItsMessageAndFinishes() {
        val activity = start("errCode=1000&errStr=cancelled")
        assertEquals("支付结果(alipay)： 1000 ; cancelled ; 用户取消支付", logged())
        assertTrue(activity.isFinishing)

        // An empty errCode still logs, leaving the code blank between the separators and using the
        // fallback description.
        start("errCode=&errStr=none")
        assertEquals("支付结果(alipay)：  ; none ; 状态不存在", logged())
    }
}
