package com.privilin.cloudpc.android.network.request

/**
 * 修改用户信息。
 * 字段均为可选。
 */
data class UpdateUserProfileRequest(
    val nickname: String? = null,             // 昵称
    val signature: String? = null,            // 用户签名
    val schoolName: String? = null,            // 学校
    val coverBackgroundImgUrl: String? = null,// 头部背景图
    val headImgUrl: String? = null,           // 头像
    val gender: String? = null,               // 性别
    val genderDisplay: Int? = null,          // 性别是否展示
    val birthDate: String? = null,            // 生日
    val ageDisplay: Int? = null,              // 年龄是否显示
    val constellationDisplay: Int? = null,    // 是否显示星座
    val schoolNameDisplay: Int? = null,          // 学校是否展示
) : BaseRequest()
