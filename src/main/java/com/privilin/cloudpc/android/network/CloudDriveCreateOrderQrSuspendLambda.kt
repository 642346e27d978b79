/*
 * Forwards a cloud drive order request to the createCephQrOrder endpoint and returns its WXPayInfo
 * result exactly as received.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.WXPayInfo
import com.privilin.cloudpc.android.network.request.CloudDriveCreateOrderRequest

suspend fun cloudDriveCreateOrderQr(request: CloudDriveCreateOrderRequest): ApiResult<WXPayInfo> {
    return ApiDataRepository.api.createCephQrOrder(request)
}
