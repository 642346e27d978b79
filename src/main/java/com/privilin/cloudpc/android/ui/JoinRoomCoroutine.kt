package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.JoinRoomRequest
import app.event.JoinRoomErrorEvent
import event.JoinRoomSuccessEvent
import s8.c_2

suspend fun joinRoomCoroutine(id: Long, pwd: String, viewModel: PCViewModel) {
    val result = viewModel.networkClient.joinSameScreenRoom(
        JoinRoomRequest(
            id,
            pwd
        )
    )
    if (result is ApiResult.Success) {
        c_2.b().e(JoinRoomSuccessEvent(id))
    } else if (result is ApiResult.Failure) {
        c_2.b().e(JoinRoomErrorEvent(result.code, result.msg))
    }
}
