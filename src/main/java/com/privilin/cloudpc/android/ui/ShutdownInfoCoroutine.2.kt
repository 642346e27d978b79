package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.ShutdownRequest
import com.privilin.cloudpc.android.utils.RoomInfoUtil
import app.event.AppInfo
import app.event.RunningOrShutdownGameEvent
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * Asks the server for the session's shutdown state; a failure, a null result or shutdown false
 * only logs and leaves the game running.
 */
suspend fun shutdownInfoCoroutine(activity: GameActivity, request: ShutdownRequest, cid: String) {
    val apiResult = activity.repository.getShutdownStatus(request)
    when (apiResult) {
        is ApiResult.Success -> {
            val shutdownInfo = apiResult.result
            LogUtils.d("--api getShutdownInfo() Success == $shutdownInfo")
            if (shutdownInfo != null) {
                if (shutdownInfo.shutdown) {
                    // closeGame(false) runs only when this client type issued the shutdown;
                    // otherwise a toast names the other client.
                    if (shutdownInfo.shutdownClientType == AppInfo.clientType) {
                        activity.closeGame(false)
                    } else {
                        ToastUtils2.show(StringUtils.getString(com.privilin.cloudpc.mobile.R.string.shutdowun_client, RoomInfoUtil.getOtherClientName()))
                    }
                    // Posted, and then exitGame called, whichever client issued the shutdown.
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
