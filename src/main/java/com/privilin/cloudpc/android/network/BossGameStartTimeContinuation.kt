/*
 * Suspends while forwarding the boss-game time request to the shared API's getBossStartTime, and
 * returns that call's ApiResult of BossTimeInfo untouched.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.BossTimeInfo
import com.privilin.cloudpc.android.network.request.BossGameTimeRequest

suspend fun bossGameStartTime(request: BossGameTimeRequest): ApiResult<BossTimeInfo> {
    return ApiDataRepository.api.getBossStartTime(request)
}
