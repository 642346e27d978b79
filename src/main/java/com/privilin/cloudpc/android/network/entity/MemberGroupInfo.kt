package com.privilin.cloudpc.android.network.entity

/**
 * 用户权益组
 **/
data class MemberGroupInfo(
    var memberGroupList: List<MemberGroup> = ArrayList(),
    var benefitNote: String? = "",
    var savingMoneyGuide: String? = "",
    var memberBenefitList: Map<String, List<MemberBenefit>> = emptyMap(),
    var autoRenewalDescription: String? = ""
)
