/*
 * Asks the repository for a session's shutdown status and reacts on either the main screen or the
 * game screen. The MainActivity variant either announces a shutdown made by another client,
 * refreshes lists, closes dialogs and posts a RunningOrShutdownGameEvent, or exits the game when
 * no shutdown is reported. The GameActivity variant acts only on a reported shutdown: it closes or
 * announces it, then posts the same event and exits.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.ShutdownRequest
import com.privilin.cloudpc.android.utils.RoomInfoUtil
import com.privilin.cloudpc.mobile.R
import app.event.AppInfo
import app.event.ListRefreshEvent
import app.event.RunningOrShutdownGameEvent
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

internal suspend fun MainActivity.shutdownInfoCoroutine(
    shutdownRequest: ShutdownRequest,
    id: String,
    switchClientShutdown: Boolean
) {
    when (val shutdownInfo = repository.getShutdownStatus(shutdownRequest)) {
        is ApiResult.Success -> {
            // The indicator is hidden before the result is inspected, so it clears even when the
            // result is null and nothing else runs.
            hideGlobalLoading()
            val shutdown = shutdownInfo.result
            LogUtils.d("--api getShutdownInfo() Success == $shutdown")
            shutdown?.let {
                if (it.shutdown) {
                    val shutdownClientType = it.shutdownClientType
                    ToastUtils2.show(
                        StringUtils.getString(
                            R.string.shutdowun_client,
                            RoomInfoUtil.getOtherClientName()
                        )
                    )
                    org.greenrobot.eventbus.EventBus.getDefault().post(ListRefreshEvent())
                    DialogManager.dismissAll()
                    org.greenrobot.eventbus.EventBus.getDefault().post(RunningOrShutdownGameEvent(id, switchClientShutdown, "shutdown"))
                } else {
                    val playClientType = it.playClientType
                    // An empty message is passed when the game is playing on this client.
                    // Otherwise exitGame gets text naming the other client.
                    exitGame(
                        id,
                        if (playClientType == AppInfo.clientType) "" else StringUtils.getString(
                            R.string.shutdown_client_toast,
                            RoomInfoUtil.getOtherClientName()
                        )
                    )
                }
            }
        }

        is ApiResult.Failure -> {
            hideGlobalLoading()
            LogUtils.d(DialogHelper.failureToString(shutdownInfo, StringBuilder("--api getShutdownInfo() Failure == "), " , "))
            DialogManager.dismissAll()
            // Code -10001 only shows the network-failure text and does not exit. Any other failure
            // shows the server message and exits with no extra text.
            if (shutdownInfo.code == -10001) {
                ToastUtils2.show(getString(R.string.network_fail_tips))
            } else {
                ToastUtils2.show(shutdownInfo.msg)
                exitGame(id, "")
            }
        }
    }
}

suspend fun shutdownInfoCoroutine(activity: GameActivity, request: ShutdownRequest, cid: String) {
    val apiResult = activity.repository.getShutdownStatus(request)
    // Failures are only logged in this variant, with no toast, loading or dialog changes.
    when (apiResult) {
        is ApiResult.Success -> {
            val shutdownInfo = apiResult.result
            LogUtils.d("--api getShutdownInfo() Success == $shutdownInfo")
            // A null result, or shutdown being false, leaves the game untouched here.
            if (shutdownInfo != null) {
                if (shutdownInfo.shutdown) {
                    // When this client issued the shutdown, the game is closed locally. Otherwise
                    // the user is told another client did it.
                    if (shutdownInfo.shutdownClientType == AppInfo.clientType) {
                        activity.closeGame(false)
                    } else {
                        ToastUtils2.show(StringUtils.getString(com.privilin.cloudpc.mobile.R.string.shutdowun_client, RoomInfoUtil.getOtherClientName()))
                    }
                    // The second event argument is true only when gamePlay's type is "COMPUTER".
                    // StringUtils.equals is null-safe, so a missing gamePlay gives false.
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                        RunningOrShutdownGameEvent(
                            cid,
                            StringUtils.equals(activity.gamePlay?.type, "COMPUTER"), "shutdown"
                        )
                    )
                    activity.exitGame()
                }
            }
        }

        is ApiResult.Failure -> LogUtils.d(DialogHelper.failureToString(apiResult, StringBuilder("--api getShutdownInfo() Failure == "), " , "))
    }
}
