/*
 * Result of closing a subscription; only failReason may be null, while other fields default to
 * empty or zero.
 */
package com.privilin.cloudpc.android.network.entity

data class SubscriptionCloseResultResp(
    var result: String = "",
    var memberLevelName: String = "",
    var payType: String = "",
    var benefitExpireTime: Long = 0,
    var failReason: String? = null,
)
