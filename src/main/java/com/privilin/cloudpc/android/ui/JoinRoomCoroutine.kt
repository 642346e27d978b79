/*
 * Asks the server to join a shared-screen room with an id and password, and reports the outcome
 * over the default EventBus instead of returning it.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.JoinRoomRequest
import app.event.JoinRoomErrorEvent
import app.event.JoinRoomSuccessEvent
import org.greenrobot.eventbus.EventBus

suspend fun joinRoomCoroutine(id: Long, pwd: String, viewModel: PCViewModel) {
    val result = viewModel.networkClient.joinSameScreenRoom(
        JoinRoomRequest(
            id,
            pwd
        )
    )
    // Results that are neither Success nor Failure post no event.
    if (result is ApiResult.Success) {
        EventBus.getDefault().post(JoinRoomSuccessEvent(id))
    } else if (result is ApiResult.Failure) {
        EventBus.getDefault().post(JoinRoomErrorEvent(result.code.toLong(), result.msg))
    }
}
