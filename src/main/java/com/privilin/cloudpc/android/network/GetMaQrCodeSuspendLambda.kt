/*
 * Requests a login QR code with a LoginRequestByOther and returns the MaQrCode result from
 * getLoginQrCode as received.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.MaQrCode
import com.privilin.cloudpc.android.network.request.LoginRequestByOther

suspend fun getMaQrCode(request: LoginRequestByOther): ApiResult<MaQrCode> {
    return ApiDataRepository.api.getLoginQrCode(request)
}
