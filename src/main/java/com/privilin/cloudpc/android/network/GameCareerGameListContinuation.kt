/*
 * Moves the getGameCareerGameList request onto the IO dispatcher and suspends until its ApiResult
 * is ready, so callers on the main thread are not blocked.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GameCareerGameListResult
import com.privilin.cloudpc.android.network.request.GameCareerGameListRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ApiDataRepository.getGameCareerGameList(request: GameCareerGameListRequest): ApiResult<GameCareerGameListResult?> =
    withContext(Dispatchers.IO) {
        api.getGameCareerGameList(request)
    }
