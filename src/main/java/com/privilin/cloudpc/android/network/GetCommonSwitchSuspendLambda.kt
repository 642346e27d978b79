/*
 * Fetches the common switch configuration through getCommonSwitch. The ApiResult payload is
 * nullable, so callers must handle a missing ConfigCommonSwitch.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ConfigCommonSwitch
import com.privilin.cloudpc.android.network.request.CommonRequest

suspend fun getCommonSwitch(request: CommonRequest): ApiResult<ConfigCommonSwitch?> {
    return ApiDataRepository.api.getCommonSwitch(request)
}
