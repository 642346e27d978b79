/*
 * Sends the given BaseRequest through ApiDataRepository.api.getMessageHomeInfo and returns that
 * ApiResult of MessageHomeInfo untouched; failures thrown by the call propagate to the caller.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.MessageHomeInfo
import com.privilin.cloudpc.android.network.request.BaseRequest

suspend fun MessageHomeInfoSuspend(request: BaseRequest): ApiResult<MessageHomeInfo> {
    return ApiDataRepository.api.getMessageHomeInfo(request)
}
