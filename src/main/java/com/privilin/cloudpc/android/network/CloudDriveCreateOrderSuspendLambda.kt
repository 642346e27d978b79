/*
 * Sends a cloud drive order request through createCephAppOrder. It uses the same request and
 * result types as cloudDriveCreateOrderQr and differs only in the endpoint it calls.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.WXPayInfo
import com.privilin.cloudpc.android.network.request.CloudDriveCreateOrderRequest

suspend fun cloudDriveCreateOrder(request: CloudDriveCreateOrderRequest): ApiResult<WXPayInfo> {
    return ApiDataRepository.api.createCephAppOrder(request)
}
