/*
 * Delegates a CommonRequest to ApiDataRepository.api.listAssets and returns its ApiResult of
 * FeeInfo unchanged, without catching any failure.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FeeInfo
import com.privilin.cloudpc.android.network.request.CommonRequest

suspend fun FeeListSuspend(request: CommonRequest): ApiResult<FeeInfo> {
    return ApiDataRepository.api.listAssets(request)
}
