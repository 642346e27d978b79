/*
 * Forwards the CommonRequest to ApiDataRepository.api.listCephVolumes and returns the ApiResult
 * holding a list of CloudDriveVolume unchanged, so it must be called from a coroutine.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CloudDriveVolume
import com.privilin.cloudpc.android.network.request.CommonRequest

suspend fun getCloudDriveVolumeContinuation(request: CommonRequest): ApiResult<List<CloudDriveVolume>> =
    ApiDataRepository.api.listCephVolumes(request)
