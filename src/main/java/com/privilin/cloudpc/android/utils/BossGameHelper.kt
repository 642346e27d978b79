/*
 * Looks up a boss fight by id over the network and, on success, fills the shared PcGameManager
 * state and posts a computer-click event that starts the game. openBossGame shows a loading
 * indicator, launches the request in the given lifecycle scope and dismisses the indicator on
 * either result. A failed call or a missing boss config ends with a failure toast instead of the
 * click.
 */
package com.privilin.cloudpc.android.utils

import android.text.TextUtils
import androidx.lifecycle.LifecycleCoroutineScope
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.BossTimeInfo
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.request.BossGameInfoRequest
import com.privilin.cloudpc.mobile.R
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils

/**
 * Boss游戏跳转工具类
 */
object BossGameHelper {
    fun openBossGame(activity: BaseActivity<*>, lifecycleScope: LifecycleCoroutineScope, bossId: String) {
        activity.showLoading("")
        lifecycleScope.launch {
            // bossId must be a decimal integer string, because toInt() throws for anything else.
            val bossGameInfoRequest = BossGameInfoRequest(bossId.toInt())
            when (val response = NetworkApiImpl.getBossGameInfo(bossGameInfoRequest)) {
                is ApiResult.Failure -> {
                    activity.dismissLoading()
                    ToastUtils2.show(StringUtils.getString(R.string.boss_id_get_info_failed, null))
                }

                is ApiResult.Success -> {
                    activity.dismissLoading()
                    val info = response.result as BossTimeInfo
                    // gameId becomes the config name, or empty when the config or its name is
                    // null. The retry count is reset on each launch.
                    PcGameManager.gameId = info.gameBossFightConfig?.name ?: ""
                    PcGameManager.retryCount = 0
                    PcGameManager.tips = info.tips
                    if (info.gameBossFightConfig != null) {
                        // pcName prefers the cover video's first-frame URL and uses the plain
                        // cover URL only when that is null or empty. For example, an empty first
                        // frame with cover "b" gives "b".
                        PcGameManager.pcName = if (TextUtils.isEmpty(info.gameBossFightConfig!!.coverVideoFirstframeUrl)) {
                            info.gameBossFightConfig!!.coverUrl ?: ""
                        } else {
                            info.gameBossFightConfig!!.coverVideoFirstframeUrl ?: ""
                        }
                        PcGameManager.bossList = info.gameBossFightConfig
                        // type and playType are fixed values for every boss launch.
                        DialogHelper.postComputerClick(
                            ClickComputerBean(
                                cloudComputerId = info.gameBossFightConfig!!.cloudComputerId.toString(),
                                title = PcGameManager.gameId,
                                type = "X86_GAME",
                                playType = 1,
                                pullArchiveUid = info.gameBossFightConfig!!.archiveUid,
                                logicGameId = info.gameBossFightConfig!!.logicGameId
                            ), EventBus.getDefault()
                        )
                    } else {
                        // Without a boss config no click is posted. pcName is cleared and the same
                        // failure toast as a network failure is shown.
                        PcGameManager.pcName = ""
                        ToastUtils2.show(StringUtils.getString(R.string.boss_id_get_info_failed, null))
                    }
                }
            }

        }
    }
}
