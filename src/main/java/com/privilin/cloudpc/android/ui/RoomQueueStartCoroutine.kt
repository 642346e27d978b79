/*
 * Asks the network client to start the master enqueue for a request, wrapping its id in
 * RoomRequest2 and suspending until the call returns.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.RoomRequest2

suspend fun PCViewModel.roomQueueStart(requestId: Long) {
    val result = networkClient.startMasterEnqueue(
        RoomRequest2(
            requestId
        )
    )
    // Neither outcome is handled here
    when (result) {
        is ApiResult.Success -> {}
        is ApiResult.Failure -> {}
        else -> {}
    }
}
