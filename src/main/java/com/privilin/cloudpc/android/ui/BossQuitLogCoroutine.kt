/*
 * Fetches the boss-fight start info for the cloud computer that is running and, when the call
 * succeeds with a fight config, reports a boss-quit event carrying that config as JSON. A failure
 * result is ignored.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.GsonUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.BossEndLogInfo
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.BossGameTimeRequest
import com.privilin.cloudpc.android.utils.PcGameManager

suspend fun bossQuitLogCoroutine() {
    NetworkApiImpl
        .getBossStartTime(
            BossGameTimeRequest(
                PcGameManager.runningComputer!!.cid
            )
        ).also {

            if (it is ApiResult.Success) {
                it.result?.let { bossTimeInfo ->
                    bossTimeInfo.gameBossFightConfig?.let { config ->
                        val bossInfo = BossEndLogInfo(
                            gameId = config.gameId.toString(),
                            gameName = config.logicGameName,
                            logicGameId = config.logicGameId.toString(),
                            bossId = config.id.toString(),
                            bossName = config.name,
                            type = "1",
                            cid = it.result?.cid.toString()
                        )
                        EventReporter.reportWithParams(
                            ReportEvent.BOSS_QUIT, mutableMapOf(
                                "gameInfo" to GsonUtils.toJson(bossInfo)
                            )
                        )
                    }

                }

            } else if (it is ApiResult.Failure) {

            }
        }
}
