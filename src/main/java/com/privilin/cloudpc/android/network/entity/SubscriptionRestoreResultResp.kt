/*
 * Carries a subscription restore outcome and its billing details.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * All properties have defaults, so an instance built with no arguments has empty strings, zero
 * billing time and null reason and tips.
 */
data class SubscriptionRestoreResultResp(
    // 还原结果
    var result: String = "",
    // 会员等级名称
    var memberLevelName: String = "",
    // 订阅方式
    var payType: String = "",
    // 下次计费时间
    var nextBillingTime: Long = 0,
    // 失败原因
    var failReason: String? = null,
    // 支付提示
    var payTips: String? = null
)
