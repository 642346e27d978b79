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

/**
 * Asks the server whether the session was shut down, then either reports the shutdown or leaves
 * the game.
 */
internal suspend fun MainActivity.shutdownInfoCoroutine(
    shutdownRequest: ShutdownRequest,
    id: String,
    switchClientShutdown: Boolean
) {
    when (val shutdownInfo = repository.getShutdownInfo(shutdownRequest)) {
        is ApiResult.Success -> {
            // Loading is hidden on every outcome, including a null result.
            hideGlobalLoading()
            val shutdown = shutdownInfo.result
            LogUtils.d("--api getShutdownInfo() Success == $shutdown")
            // A null result does nothing beyond hiding the loading.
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
            // For -10001 only the network tip shows and the game is not exited. Every other
            // failure shows the server message and exits.
            if (shutdownInfo.code == -10001) {
                ToastUtils2.show(getString(R.string.network_fail_tips))
            } else {
                ToastUtils2.show(shutdownInfo.msg)
                exitGame(id, "")
            }
        }
    }
}
