/*
 * Queries game image download counts through the shared API client, passing the common request
 * through and returning the result unchanged.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GameImageDownloadTimes
import com.privilin.cloudpc.android.network.request.CommonRequest

suspend fun getGameImageDownloadTimes(request: CommonRequest): ApiResult<GameImageDownloadTimes> {
    return ApiDataRepository.api.getGameImageDownloadTimes(request)
}
