/*
 * Requests app version information by passing the stored CheckAppVersionRequest to
 * ApiDataRepository.api.checkAppVersion.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CheckAppVersion
import com.privilin.cloudpc.android.network.request.CheckAppVersionRequest

class CheckAppVersionCoroutine(private val request: CheckAppVersionRequest) {
    suspend fun invoke(): ApiResult<CheckAppVersion> {
        // There is no try/catch here, so any exception from the call reaches whoever calls invoke.
        return ApiDataRepository.api.checkAppVersion(request)
    }
}
