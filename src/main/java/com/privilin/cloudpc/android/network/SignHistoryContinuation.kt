/*
 * Fetches a user's sign-in history by forwarding a SignHistoryRequest to the API.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.SignHistory
import com.privilin.cloudpc.android.network.request.SignHistoryRequest

/**
 * 获取用户签到历史
 */
suspend fun signHistory(request: SignHistoryRequest): ApiResult<SignHistory> {
    // The API method is getSignDetails, and its SignHistory result is returned without changes.
    return ApiDataRepository.api.getSignDetails(request)
}
