/*
 * Retrieves real-name info through getRealNameInfo. The VerifyInfo payload is declared nullable,
 * so callers must allow for a null value.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.VerifyInfo
import com.privilin.cloudpc.android.network.request.BaseRequest

suspend fun getRealNameInfo(request: BaseRequest): ApiResult<VerifyInfo?> {
    return ApiDataRepository.api.getRealNameInfo(request)
}
