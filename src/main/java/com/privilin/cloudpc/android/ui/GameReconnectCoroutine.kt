/*
 * Asks the server to reconnect the current game and passes the returned play data to
 * MainActivity.handlePlayRequest. A play whose playType is 1 first needs a boss start-time lookup.
 * The config, timing and tips from that lookup are stored on PcGameManager before the play request
 * continues. Each failure or empty-result branch hides the global loading indicator here, but the
 * branches that reach handlePlayRequest do not hide it.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.BossGameTimeRequest
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.android.utils.ToastUtils2

class GameReconnectCoroutine(private val activity: MainActivity) {
    suspend fun reconnect() {
        when (val result = activity.repository.reconnectGame(CommonRequest())) {
            is ApiResult.Failure -> {
                activity.hideGlobalLoading()
                // Code -10001 shows the localized network failure text instead of the server
                // message.
                if (result.code == -10001) {
                    ToastUtils2.show(activity.getString(R.string.network_fail_tips))
                } else {
                    ToastUtils2.show(result.msg)
                }
                LogUtils.d(DialogHelper.failureToString(result, StringBuilder("--api gameReconnect() Failure == "), " , "))
            }

            is ApiResult.Success -> {
                val bean = result.result
                LogUtils.d("--api gameReconnect() decryptResult == $bean")
                if (bean == null) {
                    activity.hideGlobalLoading()
                    return
                }
                if (bean.playType != 1) {
                    activity.handlePlayRequest(bean, true)
                    return
                }
                // A missing cid is sent as an empty string rather than skipping the lookup.
                val cid = bean.cid ?: ""
                when (val bossResult = activity.repository.getBossStartTime(BossGameTimeRequest(cid))) {
                    is ApiResult.Failure -> {
                        activity.hideGlobalLoading()
                        bossResult.msg?.let { ToastUtils2.show(it) }
                    }
                    is ApiResult.Success -> {
                        val data = bossResult.result
                        if (data != null) {
                            // The config is assigned first. The safe calls then copy startTime and
                            // leftDuration onto it, and drop both if the config is null.
                            PcGameManager.bossList = data.gameBossFightConfig
                            PcGameManager.bossList?.startTime = data.startTime
                            PcGameManager.bossList?.leftDuration = data.leftDuration
                            PcGameManager.tips = data.tips
                            activity.handlePlayRequest(bean, true)
                        } else {
                            activity.hideGlobalLoading()
                        }
                    }

                    else -> {}
                }
            }

            else -> {}
        }
    }
}
