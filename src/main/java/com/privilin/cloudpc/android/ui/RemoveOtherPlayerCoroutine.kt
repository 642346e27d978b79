/*
 * Kicks a player from the current room. It reports a kick event, calls the network client's remove
 * request, then posts the outcome to the view model's roomCreateResultData and reports success or
 * failure. All three events share one report map built from PcGameManager's room detail.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CreateRoom
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.RemoveUserRequest
import com.privilin.cloudpc.android.utils.PcGameManager
import java.util.LinkedHashMap

class RemoveOtherPlayerCoroutine(
    private val viewModel: PCViewModel,
    private val id: Long,
    private val userId: Long
) {
    suspend fun invokeSuspend() {
        val reportMap: MutableMap<String, String> = LinkedHashMap()
        // If roomDetail is null, gameId is null and toString() yields the text "null". The map
        // then holds that literal instead of failing. The same applies to roomId.
        val gameId = PcGameManager.roomDetail?.computerId
        reportMap["gameid"] = gameId.toString() + ""
        val roomId = PcGameManager.roomDetail?.id

        reportMap["roomid"] = roomId.toString() + ""
        // The kicked uid reported here comes from id, while both id and userId go into
        // RemoveUserRequest.
        reportMap["kickuid"] = id.toString() + ""

        EventReporter
            .reportWithParams(
                ReportEvent.roomPage_kick,
                reportMap
            )
        when (val result = viewModel.networkClient.removeOtherPlayer(
            RemoveUserRequest(
                id,
                userId
            )
        )) {
            is ApiResult.Success -> {
                // Success posts a CreateRoom carrying only userId, while failure posts null.
                // Observers can tell the two outcomes apart by nullness.
                viewModel.roomCreateResultData.setValue(
                    CreateRoom(
                        userId = userId
                    )
                )

                EventReporter
                    .reportWithParams(
                        ReportEvent.roomPage_kick_success,
                        reportMap
                    )
            }
            is ApiResult.Failure -> {
                viewModel.roomCreateResultData.setValue(null)
                EventReporter
                    .reportWithParams(
                        ReportEvent.roomPage_kick_fail,
                        reportMap
                    )
            }
        }
    }
}
