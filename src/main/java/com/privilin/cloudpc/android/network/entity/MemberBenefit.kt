package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

/**
 * 会员权益。
 *
 * @property membershipName 会员名称，eg:新会员。
 * @property membershipLevel 会员等级，eg:VIP0。
 * @property benefitName 权益名称，eg:每日免费畅玩时长。
 * @property benefitValue 权益值，eg:无限时长。
 * @property benefitValueType 权益值类型。
 * */
data class MemberBenefit(
    var membershipName: String = "",
    var membershipLevel: String = "",
    var benefitName: String = "",
    var benefitValue: String = "",
    var benefitValueType: String = ""
) : Serializable
