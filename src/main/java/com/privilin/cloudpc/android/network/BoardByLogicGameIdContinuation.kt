/*
 * Fetches the boss board for a BossGroupRequest by calling getBossBoardByGameId on the IO
 * dispatcher, then resumes the caller with its ApiResult.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.BossBoardInfo
import com.privilin.cloudpc.android.network.request.BossGroupRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ApiDataRepository.getBoardByLogicGameId(request: BossGroupRequest): ApiResult<BossBoardInfo?> =
    withContext(Dispatchers.IO) {
        api.getBossBoardByGameId(request)
    }
