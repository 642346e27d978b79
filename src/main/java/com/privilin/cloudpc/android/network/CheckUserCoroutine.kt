/*
 * Wraps ApiDataRepository.api.checkToken in a top-level suspend function for callers that hold a
 * CommonRequest.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest

suspend fun checkUser(request: CommonRequest): ApiResult<String> {
    return ApiDataRepository.api.checkToken(request)
}
