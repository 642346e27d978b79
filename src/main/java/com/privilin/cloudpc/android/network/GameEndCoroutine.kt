/*
 * Forwards a GameEndRequest to ApiDataRepository.api.shutdownGame and returns its
 * ApiResult<GameEnd> without inspecting or changing it.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GameEnd
import com.privilin.cloudpc.android.network.request.GameEndRequest

suspend fun gameEnd(request: GameEndRequest): ApiResult<GameEnd> {
    return ApiDataRepository.api.shutdownGame(request)
}
