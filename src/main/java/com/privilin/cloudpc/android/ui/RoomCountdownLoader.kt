/*
 * Asks the server for the room countdown, based on the last ping time. It then schedules message 1
 * on the activity's `timeoutHandler`, either after that delay or at once. A failed request
 * schedules nothing.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.RoomRequest2
import com.privilin.cloudpc.android.utils.PcGameManager

class RoomCountdownLoader(private val activity: MainActivity) {
    suspend fun load() {
        activity.repository.getRoomCountdown(
            RoomRequest2(PcGameManager.lastPingTime ?: 0L)
        )
            .let { result ->
                when (result) {
                    is ApiResult.Success -> {
                        // A missing or non-positive countdown sends the message immediately. For
                        // example, a countdown of 30000 is passed to `sendEmptyMessageDelayed` and
                        // fires after 30000 ms.
                        if ((result.result?.countdown ?: 0L) > 0L) {
                            activity.timeoutHandler.sendEmptyMessageDelayed(
                                1,
                                result.result?.countdown ?: 0L
                            )
                        } else {
                            activity.timeoutHandler.sendEmptyMessage(1)
                        }
                    }

                    is ApiResult.Failure -> {

                    }
                }
            }
    }
}
