/*
 * Passes a RoomRequest to ApiDataRepository.api.reportMasterStartFailed and returns its
 * ApiResult<String> untouched.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.RoomRequest

suspend fun masterPlayFailedContinuation(request: RoomRequest): ApiResult<String> =
    ApiDataRepository.api.reportMasterStartFailed(request)
