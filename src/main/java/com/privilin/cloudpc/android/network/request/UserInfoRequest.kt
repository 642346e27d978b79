package com.privilin.cloudpc.android.network.request

import com.privilin.cloudpc.android.network.entity.MyUserConfig

/**
 * Body of /cloud/user/updateUserInfo: the user's id with the nickname, avatar URL and settings to
 * store.
 */
data class UserInfoRequest(
    val userId: Long,
    val nickName: String? = null,
    val headImgUrl: String? = null,
    val myUserConfig: MyUserConfig? = null
) : BaseRequest()
