/*
 * Maps each channel name accepted by pay to the code sent to the plugin and to an app package
 * name.
 */
package com.zallato.android.umspay

enum class PayChannel(val channelName: String, val channel: String, val packageName: String) {
    WEIXIN("CHANNEL_WEIXIN", "01", "com.tencent.mm"),
    ALIPAY("CHANNEL_ALIPAY", "02", "com.eg.android.AlipayGphone"),
    UMSPAY("CHANNEL_UMSPAY", "03", "com.unionpay"),
    ALIPAY_MINI_PROGRAM("CHANNEL_ALIPAY_MINI_PROGRAM", "04", "com.eg.android.AlipayGphone");
}
