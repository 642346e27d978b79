/*
 * Passes a CommonRequest to ApiDataRepository.api.resetUserDisk and returns its ApiResult of
 * ResetDiskResult directly, leaving any thrown exception to the caller.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ResetDiskResult
import com.privilin.cloudpc.android.network.request.CommonRequest

suspend fun ResetDiskSuspend(request: CommonRequest): ApiResult<ResetDiskResult> {
    return ApiDataRepository.api.resetUserDisk(request)
}
