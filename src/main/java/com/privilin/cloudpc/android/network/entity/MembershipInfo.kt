/*
 * Serializable membership tier with icons; isSelect and memberBubbleDesc are var, so callers may
 * change them after creation.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class MembershipInfo(
    val membershipName: String,
    val membershipLevel: String,
    val iconInfoList: List<IconInfo>,
    var isSelect: Boolean? = false,
    val membershipAddBenefitNum: Int? = 0,
    var memberBubbleDesc: String? = null,//会员新用户泡泡
): Serializable
