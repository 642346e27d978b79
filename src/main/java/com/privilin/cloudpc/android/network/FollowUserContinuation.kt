/*
 * Hands a FollowUserRequest to ApiDataRepository.api.followUser and returns its ApiResult<String>
 * with no extra handling.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.FollowUserRequest

suspend fun followUserContinuation(request: FollowUserRequest): ApiResult<String> =
    ApiDataRepository.api.followUser(request)
