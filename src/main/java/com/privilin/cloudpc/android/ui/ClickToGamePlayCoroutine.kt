/*
 * Extends MainActivity with a suspend step that fetches the user's status before opening the
 * clicked computer, then opens it fresh, re-enters it, or refuses. A successful status is stored
 * in UserManager, and its gameImageDownloadTimes is copied into CloudPlayerManager's pendingCount.
 * The status's cloudComputerId and console clientType are then compared with clickComputerBean.
 * The result is handleComputerClick(false), handleComputerClick(true), or a toast followed by
 * stopPlay and a posted ListRefreshEvent. On failure the loading is hidden, and unless the code is
 * 400 or 401 the computer is still opened fresh.
 */
package com.privilin.cloudpc.android.ui

import app.event.AppInfo
import app.event.ListRefreshEvent
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.utils.CloudPlayerManager
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.RoomInfoUtil
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.android.utils.ToastUtils2

suspend fun MainActivity.clickToGamePlay() {
    val result = repository.getUserStatus(
        CommonRequest()
    )
    when (result) {
        is ApiResult.Success -> {
            val gameStatus = result.result
            UserManager.updateUserStatus(gameStatus)
            gameStatus?.let {
                CloudPlayerManager.getInstance(this).pendingCount =
                    it.gameImageDownloadTimes
            }
            // A null status and an empty cloudComputerId both mean nothing is running. gameId is
            // filled from the bean's title only if it is still empty, and pcName only when the
            // bean's newsGameIcon is non-empty.
            if (gameStatus?.cloudComputerId.isNullOrEmpty()) {
                PcGameManager.isConnecting = false
                if (PcGameManager.gameId.isNullOrEmpty()) {
                    PcGameManager.gameId = clickComputerBean?.title ?: ""
                }
                if (!clickComputerBean?.newsGameIcon.isNullOrEmpty()) {
                    PcGameManager.pcName = clickComputerBean?.newsGameIcon!!
                }
                handleComputerClick(false, clickComputerBean)
            } else {
                // Reaching here means the status is non-null with a running id, so a null
                // clickComputerBean compares unequal and also takes this refusal branch.
                if (gameStatus?.cloudComputerId != clickComputerBean?.cloudComputerId) {//其他电脑正在运行，有新机台在运行
                    hideGlobalLoading()
                    ToastUtils2.show(com.blankj.utilcode.util.StringUtils.getString(R.string.other_running_computer, null))
                    stopPlay()
                    org.greenrobot.eventbus.EventBus.getDefault().post(ListRefreshEvent())
                } else {
                    // Same computer: re-entry is allowed only when the running console's
                    // clientType equals this app's AppInfo.clientType.
                    if (gameStatus?.consoleInfo?.clientType == AppInfo.clientType) {//当前电脑被当前端运行，可以第二次进入电脑
                        handleComputerClick(true, clickComputerBean)
                    } else {
                        hideGlobalLoading()

                        ToastUtils2.show(
                            com.blankj.utilcode.util.StringUtils.getString(
                                R.string.open_in_other_toast,
                                *arrayOf(
                                    RoomInfoUtil.getOtherClientName()
                                )
                            )
                        )
                        stopPlay()
                        org.greenrobot.eventbus.EventBus.getDefault().post(ListRefreshEvent())
                    }
                }
            }
            com.blankj.utilcode.util.LogUtils.d(
                DialogHelper.successToString(result, StringBuilder("--api gameStatus() Success == "))
            )
        }

        is ApiResult.Failure -> {
            hideGlobalLoading()
            com.blankj.utilcode.util.LogUtils.d(
                DialogHelper.failureToString(result, StringBuilder("--api gameStatus() Failure == "), " , ")
            )
            // 400 and 401 end with only the loading hidden. Any other failure code falls through
            // to a fresh handleComputerClick without the re-entry flag.
            if (result.code != 400 &&
                result.code != 401
            ) {
                handleComputerClick(false, clickComputerBean)
            }
        }
    }
}
