/*
 * Describes one subscription's level, renewal status, expiry and billing times, and the current
 * and next deductions, each held as an Int amount plus a text description.
 */
package com.privilin.cloudpc.android.network.entity

data class SubscriptionDetailResp(
    var subscriptionId: Long = 0,
    var serviceName: String = "",
    var memberLevelName: String = "",
    var autoRenewStatus: String = "",
    var benefitExpireTime: Long = 0,
    var operationDesc: String = "",
    var thisDeductAmountFen: Int = 0,
    var thisDeductAmountDesc: String = "",
    var nextBillingTime: Long = 0,
    var nextDeductAmountFen: Int = 0,
    var nextDeductAmountDesc: String = "",
    var renewCycleDesc: String = "",
    var payType: String = "",
    var periodType: String = "",
)
