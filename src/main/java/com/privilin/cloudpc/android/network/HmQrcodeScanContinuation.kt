/*
 * Sends an Hm QR code scan request to the shared API client and returns the HmCodeScanResult it
 * gives back.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.HmCodeScanResult
import com.privilin.cloudpc.android.network.request.HmQrcodeScanRequest

suspend fun hmQrcodeScan(request: HmQrcodeScanRequest): ApiResult<HmCodeScanResult> {
    return ApiDataRepository.api.scanHmQrCode(request)
}
