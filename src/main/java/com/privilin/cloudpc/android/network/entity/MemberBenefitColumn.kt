package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

/**
 * 会员权益列表。
 *
 * @property membershipName 会员名称，eg:新会员。
 * @property membershipLevel 会员等级，eg:VIP0。
 * @property benefits 会员权益。
 * */
data class MemberBenefitColumn(
    var membershipLevel: String = "",
    var membershipName: String = "",
    var benefits: List<MemberBenefit> = emptyList(),
) : Serializable
