/*
 * Checks a mobile QR code's status by sending its stored check request through the shared API
 * client.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.QrcodeStatusResult
import com.privilin.cloudpc.android.network.request.CheckQrcodeRequest
import kotlinx.coroutines.CoroutineScope

class MobileQrcodeStatusFetch(
    private val request: CheckQrcodeRequest
) {

    /**
     * Each call makes one status check, so checking again means invoking again with the same
     * stored request.
     */
    suspend operator fun invoke(scope: CoroutineScope): ApiResult<QrcodeStatusResult> {
        return ApiDataRepository.api.checkMobileQrcodeStatus(request)
    }
}
