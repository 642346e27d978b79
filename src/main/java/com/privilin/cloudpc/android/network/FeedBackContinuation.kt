/*
 * Submits a FeedBackRequest through the API's addFeedBackMessage call and returns its integer
 * result.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.FeedBackRequest

/**
 * 提交反馈信息
 */
suspend fun feedBack(request: FeedBackRequest): ApiResult<Int> {
    // There is no local error handling, so failures propagate.
    return ApiDataRepository.api.addFeedBackMessage(request)
}
