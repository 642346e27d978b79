/*
 * Asks the server for the current user's room detail and stores it in myRoomDetailData, which is
 * left null both when the server returns no room and when the call fails.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.BaseRequest

suspend fun PCViewModel.checkCurrentRoomSuspend() {
    val networkClient = this.networkClient
    val baseRequest = BaseRequest()
    when (val result = networkClient.getCurrentUserRoomDetail(baseRequest)) {
        is ApiResult.Success -> {
            if (result.result == null) {
                myRoomDetailData.value = null
            } else {
                myRoomDetailData.value = result.result
            }
        }
        is ApiResult.Failure -> myRoomDetailData.value = null
    }
}
