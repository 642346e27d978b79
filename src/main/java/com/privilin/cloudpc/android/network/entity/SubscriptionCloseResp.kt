/*
 * Mutable result of closing a subscription; every field has a default, so absent values read as
 * empty or zero.
 */
package com.privilin.cloudpc.android.network.entity

data class SubscriptionCloseResp(
    var result: String = "",
    var memberLevelName: String = "",
    var payType: String = "",
    var benefitExpireTime: Long = 0
)
