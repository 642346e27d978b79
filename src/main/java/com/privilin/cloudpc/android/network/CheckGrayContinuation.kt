/*
 * Suspends on ApiDataRepository.api.checkGray with the given CommonRequest and returns its
 * ApiResult<Boolean> untouched.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest

suspend fun checkGrayContinuation(request: CommonRequest): ApiResult<Boolean> =
    ApiDataRepository.api.checkGray(request)
