/*
 * Forwards the request to api.deleteVoteMessage and returns the ApiResult of Boolean unchanged,
 * adding no handling of its own.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.DelVoteRequest

suspend fun delVote(request: DelVoteRequest): ApiResult<Boolean> {
    return ApiDataRepository.api.deleteVoteMessage(request)
}
