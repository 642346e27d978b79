/*
 * Holds a user's status as plain data: identity and contact fields, freeze and membership flags, a
 * timestamp, expiry hints, membership levels, benefit cards and prompt texts. It computes nothing
 * and only carries values between uses.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

/**
 * Only the three nullable fields default to 0, so every other argument must be passed. Java
 * serialization also writes the nested lists and userConfig, so their types must be serializable
 * too.
 */
data class MyUserStatus(
    var userStatus: String,
    //用户Id
    var uid: String,
    //手机号码
    var phoneNumber: String,
    var freezeStatus: Int,
    //当前时间戳
    var currentTime: Long,
    //过期提醒
    var expireHintList: MutableList<ExpireHint>,
    var cid: String,
    var ctoken: String,
    //当前使用的云电脑Id
    var cloudComputerId: String,
    //分群标识
    var groupCode: String,
    var noPurchaseAndSwitchOpen: Int,
    //是否是新用户
    var newUser: Boolean,
    var mobile: String,
    var nickname: String,
    var headImgUrl: String,
    var userConfig: MyUserConfig,
    var totalFreeGameTime: Long? = 0,
    var todayExpireFreeGameTime: Long? = 0,
    var isMember: Int,
    //会员信息
    var userMemberList: MutableList<MemberLevelInfo>,
    //会员列表信息
    var membershipLevelList: MutableList<MembershipInfo>,
    //下个会员权益
    var nextMembershipName: String,
    var nextMembershipLevel: String,
    //是否升级新版本会员
    var isUpgraded: Int? = 0,
    var activatePrompt: String,
    var upgradedPrompt: String,
    var renewalPrompt: String,
    var membershipBenefitCardList: MutableList<MembershipBenefitCardList>
) : Serializable
