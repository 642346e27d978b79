/*
 * Forwards a FeedBackListRequest to ApiDataRepository.api.listFeedBackMessages, suspending until
 * it returns, and hands back its ApiResult unchanged; any exception propagates to the caller.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FeedBackContent
import com.privilin.cloudpc.android.network.request.FeedBackListRequest

suspend fun AllFeedBackSuspend(request: FeedBackListRequest): ApiResult<FeedBackContent> {
    return ApiDataRepository.api.listFeedBackMessages(request)
}
