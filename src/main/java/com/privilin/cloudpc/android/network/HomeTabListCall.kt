/*
 * The operator invoke lets callers write HomeTabListCall(request)() in a coroutine, which forwards
 * the stored request to getHomeTabs and returns its result.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.HomeTabData
import com.privilin.cloudpc.android.network.request.HomeTabRequest

class HomeTabListCall(private val request: HomeTabRequest) {

    suspend operator fun invoke(): ApiResult<List<HomeTabData>> {
        return ApiDataRepository.api.getHomeTabs(request)
    }
}
