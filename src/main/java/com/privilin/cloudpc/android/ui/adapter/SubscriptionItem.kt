package com.privilin.cloudpc.android.ui.adapter

/**
 * One active subscription as the payment list shows it: the member tier title, its expiry text
 * and the pay channel it renews through.
 */
data class SubscriptionItem(
    val memberLevel: String,
    val title: String,
    val expiredText: String,
    val channel: PayChannel
)

/**
 * Pay app a subscription renews through.
 */
enum class PayChannel {
    WECHAT,
    ALIPAY
}
