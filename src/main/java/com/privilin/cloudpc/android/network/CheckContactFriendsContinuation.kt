/*
 * Forwards a CheckContactFriendsRequest to the API held by ApiDataRepository and returns its
 * FriendInfo list result.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.network.request.CheckContactFriendsRequest

/**
 * 获取匹配上的通讯录好友列表
 */
suspend fun checkContactFriends(request: CheckContactFriendsRequest): ApiResult<List<FriendInfo>> {
    // The result is passed through as is, and exceptions from the call reach the caller.
    return ApiDataRepository.api.checkContactFriends(request)
}
