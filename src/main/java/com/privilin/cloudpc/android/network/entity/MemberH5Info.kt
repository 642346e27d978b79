package com.privilin.cloudpc.android.network.entity

/**
 * 升级H5相关信息
 **/
data class MemberH5Info(
    var nextMembershipLevel: String
)
