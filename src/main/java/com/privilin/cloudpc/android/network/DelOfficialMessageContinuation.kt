/*
 * Asks the shared API client to delete an official message and returns its boolean result as
 * given.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.DelOfficialMessageRequest

suspend fun delOfficialMessage(request: DelOfficialMessageRequest): ApiResult<Boolean> {
    return ApiDataRepository.api.deleteOfficialMessage(request)
}
