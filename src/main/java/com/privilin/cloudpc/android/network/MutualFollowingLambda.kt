/*
 * Passes a ListRequest straight to ApiDataRepository.api.listMutualFollowing and returns its
 * ApiResult<FriendListResult>, adding no mapping or error handling.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FriendListResult
import com.privilin.cloudpc.android.network.request.ListRequest

suspend fun mutualFollowingLambda(request: ListRequest): ApiResult<FriendListResult> =
    ApiDataRepository.api.listMutualFollowing(request)
