/*
 * Reports a "stop" action for the current boss game, tagged with the event's cid, then ends the
 * boss fight on the activity.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.BossGameStartRequest
import com.privilin.cloudpc.android.utils.PcGameManager
import app.event.CloseCloudComputerEvent

class BossStopCoroutine(private val event: CloseCloudComputerEvent, private val activity: MainActivity) {
    suspend fun run() {
        // A null bossList sends id 0. Success and failure both call handleBossFightEnd, so the
        // fight ends locally even when the report fails.
        when (val result = NetworkApiImpl.reportBossGameStart(
            BossGameStartRequest(
                id = PcGameManager.bossList?.id ?: 0L,
                cid = event.cid,
                action = "stop",
            )
        )) {
            is ApiResult.Success -> {
                activity.handleBossFightEnd(event)
            }

            is ApiResult.Failure -> {
                activity.handleBossFightEnd(event)
            }
        }
    }
}
