/*
 * Passes the ListRequest to api.listGameReviewComments and returns the SocialMessageListResult
 * inside ApiResult, with no paging, filtering or error logic of its own.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.SocialMessageListResult
import com.privilin.cloudpc.android.network.request.ListRequest

suspend fun getGameReviewCommentList(request: ListRequest): ApiResult<SocialMessageListResult> {
    return ApiDataRepository.api.listGameReviewComments(request)
}
