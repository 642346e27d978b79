/*
 * Builds a same-screen room request from a game plus user input, sends it, and publishes the
 * outcome through createRoomData. A success posts the server's room. A failure is encoded as a
 * room with a negative roomId and the failure message, so observers read any negative id as an
 * error.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CreateRoom
import com.privilin.cloudpc.android.network.entity.SameScreenGameInfo
import com.privilin.cloudpc.android.network.request.CreateRoomRequest

suspend fun createRoomCoroutine(
    game: SameScreenGameInfo,
    inputRoomName: String,
    password: String,
    resolutionPb: String,
    viewModel: PCViewModel
) {
    val gameId = game.id
    // The game's id is sent as computerId; pkg is added only when the game has one.
    val createRoomRequest = CreateRoomRequest(
        computerId = gameId,
        name = inputRoomName,
        password = password,
        resolution = resolutionPb
    )
    game.pkg?.let { pkg ->
        createRoomRequest.pkg = pkg
    }
    when (val apiResult = viewModel.networkClient.createSameScreenRoom(createRoomRequest)) {
        is ApiResult.Success -> {
            viewModel.createRoomData.setValue(apiResult.result)
        }

        is ApiResult.Failure -> {
            if (apiResult.code == 403) {
                // A 403 maps to roomId -2, while any other failure code is negated: code 500
                // becomes roomId -500.
                viewModel.createRoomData.setValue(CreateRoom(
                    roomId = -2,
                    msg = apiResult.msg
                ))
            } else {
                viewModel.createRoomData.setValue(CreateRoom(
                    roomId = apiResult.code.toLong() * -1,
                    msg = apiResult.msg
                ))
            }

        }
    }
}
