/*
 * Sends an update for a same-screen room with the given id, name and password, then publishes the
 * outcome to the view model's joinRoomData.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CreateRoom
import com.privilin.cloudpc.android.network.request.UpdateRoomRequest

class UpdateRoomCoroutine(
    private val id: Long,
    private val name: String,
    private val password: String,
    private val viewModel: PCViewModel
) {

    suspend fun execute() {
        val request = UpdateRoomRequest(id, name, password)
        val result = viewModel.networkClient.updateSameScreenRoom(request)
        // Success posts an empty CreateRoom, and failure posts one carrying the error msg. Any
        // other ApiResult type leaves joinRoomData unchanged.
        if (result is ApiResult.Success) {
            viewModel.joinRoomData.setValue(CreateRoom())
        } else if (result is ApiResult.Failure) {
            val msg = result.msg
            viewModel.joinRoomData.setValue(CreateRoom(msg = msg))
        }
    }
}
