package com.privilin.cloudpc.android.network.request

/**
 * 通讯录好友状态校验
 */
data class CheckContactFriendsRequest(
    val phones: List<String>
) : BaseRequest()
