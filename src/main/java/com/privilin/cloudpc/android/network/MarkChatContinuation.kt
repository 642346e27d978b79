/*
 * Forwards a MarkChatRequest to the API and returns its string result.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.MarkChatRequest

/**
 * 标记对话
 */
suspend fun markChat(request: MarkChatRequest): ApiResult<String> {
    // There is no error handling, so exceptions propagate to the caller.
    return ApiDataRepository.api.markChat(request)
}
