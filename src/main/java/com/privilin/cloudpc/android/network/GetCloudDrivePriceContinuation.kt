/*
 * Suspending wrapper that fetches cloud drive pricing by forwarding a CloudDrivePriceRequest to
 * the API.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CloudDrivePriceInfo
import com.privilin.cloudpc.android.network.request.CloudDrivePriceRequest

/**
 * 获取云盘价格
 */
suspend fun getCloudDrivePrice(request: CloudDrivePriceRequest): ApiResult<CloudDrivePriceInfo> {
    // The backing API method is getCephPrice, and its result is returned unchanged.
    return ApiDataRepository.api.getCephPrice(request)
}
