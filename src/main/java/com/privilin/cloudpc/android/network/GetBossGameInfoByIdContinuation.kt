/*
 * Fetches boss game timing info for the given request through the shared API client, without
 * altering the request or the result.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.BossTimeInfo
import com.privilin.cloudpc.android.network.request.BossGameInfoRequest

suspend fun getBossGameInfoById(
    request: BossGameInfoRequest
): ApiResult<BossTimeInfo> {
    return ApiDataRepository.api.getBossGameInfo(request)
}
