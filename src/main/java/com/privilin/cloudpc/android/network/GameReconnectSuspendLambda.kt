/*
 * Suspends while reconnectGame runs with a common request, then returns the GamePlay result
 * wrapped in ApiResult without inspecting it.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GamePlay
import com.privilin.cloudpc.android.network.request.CommonRequest

suspend fun gameReconnect(request: CommonRequest): ApiResult<GamePlay> {
    return ApiDataRepository.api.reconnectGame(request)
}
