/*
 * Forwards a boss game start report to the shared API client and hands back its typed result
 * unchanged.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.BossStartInfo
import com.privilin.cloudpc.android.network.request.BossGameStartRequest

suspend fun bossGameReport(request: BossGameStartRequest): ApiResult<BossStartInfo> {
    return ApiDataRepository.api.reportBossGameStart(request)
}
