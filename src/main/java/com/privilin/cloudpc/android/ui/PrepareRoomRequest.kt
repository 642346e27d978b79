package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.RoomRequest
import kotlinx.coroutines.CoroutineScope

/**
 * The room master starts a room that is still preparing. An empty roomActionError means the start
 * went through and play begins; otherwise it carries the code and message of the failure.
 */
class PrepareRoomRequest(
    private val viewModel: PCViewModel,
    private val id: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (val result = viewModel.networkClient.clickMasterStart(RoomRequest(id))) {
            is ApiResult.Success -> viewModel.roomActionErrorData.setValue("")
            is ApiResult.Failure -> viewModel.roomActionErrorData.setValue("${result.code}${result.msg}")
        }
    }
}
