/*
 * Wraps the API's likeReviewComment call: the CommemtLikeRequest goes through as given, and the
 * CommemtLikeResult comes back inside ApiResult as received.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommemtLikeRequest
import com.privilin.cloudpc.android.network.entity.CommemtLikeResult

suspend fun getCommentLike(request: CommemtLikeRequest): ApiResult<CommemtLikeResult> = ApiDataRepository.api.likeReviewComment(request)
