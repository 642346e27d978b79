/*
 * Reports that the master failed to start in room id and posts a string to roomActionErrorData.
 * Success posts "masterPlayFailed", Failure posts the code and message joined, and any other
 * result posts nothing.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.RoomRequest

class PcRoomRequestCoroutine(private val viewModel: PCViewModel, private val id: Long) {

    suspend operator fun invoke() {
        viewModel.networkClient.reportMasterStartFailed(RoomRequest(id)).let { result ->
            when (result) {
                is ApiResult.Success -> {
                    viewModel.roomActionErrorData.setValue("masterPlayFailed")
                }

                is ApiResult.Failure -> {
                    // The code and message are joined with no separator.
                    viewModel.roomActionErrorData.setValue("${result.code}${result.msg}")
                }

                else -> Unit
            }
        }
    }

}
