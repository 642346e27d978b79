/*
 * Uses an expression body to return ApiDataRepository.api.getUserProfile's ApiResult of
 * UserProfile for the request, adding no handling of its own.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.UserProfile
import com.privilin.cloudpc.android.network.request.GetUserProfileRequest

suspend fun UserProfileSuspend(request: GetUserProfileRequest): ApiResult<UserProfile> =
    ApiDataRepository.api.getUserProfile(request)
