/*
 * Loads game filter tag groups through the shared API client's common config list call, with the
 * result typed here as a list of tag groups.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GameFilterTagGroup
import com.privilin.cloudpc.android.network.request.GetMobileConfigRequest

suspend fun getGameFilterTags(request: GetMobileConfigRequest): ApiResult<List<GameFilterTagGroup>> {
    return ApiDataRepository.api.getCommonConfigList(request)
}
