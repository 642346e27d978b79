/*
 * Runs as a suspend lambda that ignores the scope it is given. It wraps id in RoomRequest2 and
 * awaits the view model's networkClient.endMasterEnqueue.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.RoomRequest2
import kotlinx.coroutines.CoroutineScope

class PCViewModelRoomQueueEndCoroutine(private val viewModel: PCViewModel, private val id: Long) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.networkClient
        val roomRequest = RoomRequest2(id)
        val apiResult = repository.endMasterEnqueue(roomRequest)
        // The outcome is not acted upon either way
        if (apiResult is ApiResult.Success) {
        } else if (apiResult is ApiResult.Failure) {
        }
    }
}
