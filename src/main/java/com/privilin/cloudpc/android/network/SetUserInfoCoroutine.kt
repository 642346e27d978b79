/*
 * Sends the stored UserInfoRequest to updateUserInfo and returns the resulting ApiResult of String
 * to the suspending caller.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.UserInfoRequest

class SetUserInfoCoroutine(private val request:UserInfoRequest) {
    suspend fun invoke(): ApiResult<String> {
        return ApiDataRepository.api.updateUserInfo(request)
    }
}
