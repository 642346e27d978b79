/*
 * Forwards the CommonRequest to ApiDataRepository.api.deleteUser and returns the resulting
 * ApiResult<String> unchanged.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest

suspend fun unregisterContinuation(request: CommonRequest): ApiResult<String> =
    ApiDataRepository.api.deleteUser(request)
