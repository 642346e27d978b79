package com.privilin.cloudpc.android.network.request

/**
 * 恢复订阅的请求体。
 */
data class SubscriptionRestoreRequest(
    val subscriptionId: Long,
    val payChannel: String = "APP",
) : BaseRequest()
