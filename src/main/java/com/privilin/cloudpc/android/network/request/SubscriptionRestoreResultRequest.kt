package com.privilin.cloudpc.android.network.request

/**
 * 订阅恢复结果的请求体。
 */
data class SubscriptionRestoreResultRequest(
    val subscriptionId: Long,
    val signOrderNumber: String = "",
) : BaseRequest()
