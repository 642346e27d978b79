/*
 * Fetches the IM signature and posts it to imSignData. A failure posts null, so observers receive
 * a null value rather than no update.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.BaseRequest

suspend fun PCViewModel.fetchTencentIm() {
    val result = networkClient.getImSignature(BaseRequest())
    if (result is ApiResult.Success) {
        imSignData.setValue(result.result)
    } else if (result is ApiResult.Failure) {
        imSignData.setValue(null)
    }
}
