/*
 * Forwards a plain BaseRequest to the API's getInterestedFriends call and returns the FriendInfo
 * list result.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.network.request.BaseRequest

/**
 * 获取可能感兴趣的好友列表
 */
suspend fun getInterestedFriends(request: BaseRequest): ApiResult<List<FriendInfo>> {
    // Any exception from the call propagates to the caller.
    return ApiDataRepository.api.getInterestedFriends(request)
}
