/*
 * Requests the cloud disk list with a CommonRequest and returns listDisks' ApiResult, which wraps
 * a List of CloudDiskInfo.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CloudDiskInfo
import com.privilin.cloudpc.android.network.request.CommonRequest

class GetCloudDiskListCoroutine(private val request: CommonRequest) {
    suspend fun invoke(): ApiResult<List<CloudDiskInfo>> {
        return ApiDataRepository.api.listDisks(request)
    }
}
