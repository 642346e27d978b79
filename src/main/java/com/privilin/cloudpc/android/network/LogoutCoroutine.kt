/*
 * Calls logoutPhone with the CommonRequest fixed at construction and hands back its ApiResult of
 * String unchanged.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest

class LogoutCoroutine(private val request: CommonRequest) {
    suspend fun invoke(): ApiResult<String> {
        return ApiDataRepository.api.logoutPhone(request)
    }
}
