/*
 * Queries the current user's room detail and posts it to roomUpdateData. A failed call and a
 * success without a result both post null, so observers cannot tell them apart.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.BaseRequest

suspend fun PCViewModel.joinRoomQuery() {
    val result = networkClient.getCurrentUserRoomDetail(BaseRequest())
    when (result) {
        is ApiResult.Success -> {
            if (result.result == null) {
                roomUpdateData.value = null
            } else {
                roomUpdateData.value = result.result
            }
        }
        is ApiResult.Failure -> {
            roomUpdateData.value = null
        }
    }
}
