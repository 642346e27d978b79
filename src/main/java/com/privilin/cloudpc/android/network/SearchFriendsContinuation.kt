/*
 * Searches friends through the shared API client and returns its list of FriendInfo, wrapped in
 * ApiResult, without changing it.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.network.request.SearchFriendsRequest

suspend fun searchFriends(request: SearchFriendsRequest): ApiResult<List<FriendInfo>> {
    return ApiDataRepository.api.searchFriends(request)
}
