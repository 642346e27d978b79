/*
 * Sends the CommonRequest given at construction to listCephPeriods when invoked; the instance
 * keeps no result, so each invoke calls the API again.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CloudDrivePeriod
import com.privilin.cloudpc.android.network.request.CommonRequest

class CloudDrivePeriodCall(private val request: CommonRequest) {

    suspend operator fun invoke(): ApiResult<List<CloudDrivePeriod>> {
        return ApiDataRepository.api.listCephPeriods(request)
    }
}
