/*
 * Loads the same-screen game list into the view model. On success the result goes to
 * sameScreenGamesData; on failure only the error code is published, to roomCountData.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.GetRoomGameRequest

suspend fun gameListCoroutine(viewModel: PCViewModel) {
    when (val response =
        viewModel.networkClient.listSameScreenGames(GetRoomGameRequest())) {
        is ApiResult.Success -> {
            viewModel.sameScreenGamesData.value = response.result
        }
        is ApiResult.Failure -> {
            viewModel.roomCountData.value = response.code
        }
    }
}
