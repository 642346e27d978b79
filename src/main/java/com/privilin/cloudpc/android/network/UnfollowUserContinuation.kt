/*
 * Hands an UnfollowUserRequest to ApiDataRepository.api.unfollowUser and returns its
 * ApiResult<String> with no extra handling.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.UnfollowUserRequest

suspend fun unfollowUserContinuation(request: UnfollowUserRequest): ApiResult<String> =
    ApiDataRepository.api.unfollowUser(request)
