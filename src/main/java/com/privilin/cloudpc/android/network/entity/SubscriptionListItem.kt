/*
 * Holds one subscription record whose fields all have defaults, so absent values fall back to zero
 * or empty strings.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * canRestore alone defaults to null, so an unset value stays distinct from false.
 */
data class SubscriptionListItem(
    var subscriptionId: Long = 0,
    var serviceName: String = "",
    var memberLevel: String = "",
    var memberLevelName: String = "",
    var renewCycleDesc: String = "",
    var renewAmountFen: Int = 0,
    var renewAmountDesc: String = "",
    var nextBillingTime: Long = 0,
    var benefitExpireTime: Long = 0,
    var payType: String = "",
    var autoRenewStatus: String = "",
    var canRestore: Boolean? = null,
)
