/*
 * Reports a boss game start, then, only in free or coin sessions, shows a boss fight countdown
 * overlay once per activity. When the countdown finishes, the game disables touch, reports a stop,
 * waits half a second and closes. The start report is sent before any of these checks.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.BossListData
import com.privilin.cloudpc.android.network.request.BossGameStartRequest
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.widget.BossFightTimeLayoutManager
import kotlinx.coroutines.launch

class ShowBossTimeTask(
    private val activity: GameActivity
) {
    suspend fun run() {
        // A missing boss list or cloud id falls back to 0 or an empty string, so the start report
        // is still sent.
        val request = BossGameStartRequest(
            id = PcGameManager.bossList?.id ?: 0L,
            cid = activity.cloudPcId ?: "",
            action = "start"
        )
        NetworkApiImpl.reportBossGameStart(request)

        if (!PcGameManager.isFreeOrCoin()) return

        val bossData = PcGameManager.bossList ?: return
        // lateinit 属性：仅在尚未初始化时创建
        val managerInitialized = try {
            activity.bossFightTimeLayoutManager
            true
        } catch (e: UninitializedPropertyAccessException) {
            false
        }
        if (!managerInitialized) {
            // A missing or non-positive startTime starts a fresh timer: the current time is stored
            // and the full duration becomes the time left. Otherwise leftDuration is kept, so a
            // fight already under way resumes with the time it had left.
            if (bossData.startTime == null || (bossData.startTime ?: 0) <= 0) {
                bossData.startTime = System.currentTimeMillis()
                bossData.leftDuration = bossData.duration
            }
            val manager = BossFightTimeLayoutManager(
                activity = activity,
                dragLayout = activity.mBinding.touchView,
                canShowTimeMillis = bossData.leftDuration
            )
            activity.bossFightTimeLayoutManager = manager
            manager.showBossFightTimeLayout()
            activity.bossFightTimeLayoutManager.setOnFinishListener(BossFightFinishAction(activity, bossData))
        }
    }

    private class BossFightFinishAction(
        private val activity: GameActivity,
        private val bossData: BossListData
    ) : () -> Unit {
        override fun invoke() {
            // The stop task runs in the activity's lifecycle scope and is cancelled if the
            // activity is destroyed first.
            activity.lifecycleScope.launch { BossFightStopTask(activity, bossData).run() }
        }
    }

    private class BossFightStopTask(
        private val activity: GameActivity,
        private val bossData: BossListData
    ) {
        suspend fun run() {
            activity.isTouchEnabled = false
            val runtimeCloudId = activity.cloudPcId!!
            val request = BossGameStartRequest(
                id = bossData.id,
                cid = runtimeCloudId,
                action = "stop"
            )
            NetworkApiImpl.reportBossGameStart(request)
            // Touch stays disabled during the half-second pause between the stop report and
            // closing the game.
            kotlinx.coroutines.delay(500)
            activity.closeGame(false)
        }
    }
}
