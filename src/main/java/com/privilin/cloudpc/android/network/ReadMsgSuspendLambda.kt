/*
 * Marks a message as read through markMessageRead. The response carries only an optional String
 * payload.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.NewsReadRequest

suspend fun readMsg(request: NewsReadRequest): ApiResult<String?> {
    return ApiDataRepository.api.markMessageRead(request)
}
