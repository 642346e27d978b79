/*
 * Coroutine body that reports a boss game start to the network API, sending the boss list id, or 0
 * when there is none, the activity's cloud PC id, or an empty string when null, and the fixed
 * "start" status.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.request.BossGameStartRequest
import com.privilin.cloudpc.android.utils.PcGameManager
import kotlinx.coroutines.CoroutineScope

/**
 * Implementing the suspend function type lets an instance be passed directly as a coroutine block
 * to launch.
 */
class BossWaitVideoCoroutine(private val activity: GameActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        NetworkApiImpl.reportBossGameStart(
            BossGameStartRequest(
                PcGameManager.bossList?.id ?: 0,
                activity.cloudPcId ?: "",
                "start"
            )
        )
    }
}
