/*
 * Waits delayTime, asks the repository to shut down the game on computer cid, then updates the UI
 * from the result. On success with a GameEnd body it may show a custom toast and fills in the
 * GameEnd's play type, archive id and cid. It then hands the GameEnd to
 * MainActivity.checkPlayEndPayment, refreshes lists and coin balance, and posts a shutdown event.
 * Success with any other body only clears loading and refreshes. Failure dismisses dialogs and
 * toasts an error.
 */
package com.privilin.cloudpc.android.ui

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GameEnd
import com.privilin.cloudpc.android.network.request.GameEndRequest
import com.privilin.cloudpc.mobile.R
import app.event.ListRefreshEvent
import app.event.RunningOrShutdownGameEvent
import kotlinx.coroutines.delay
import com.blankj.utilcode.util.Utils
import com.privilin.cloudpc.android.utils.ToastUtils2

suspend fun shutdownCoroutine(
    delayTime: Long,
    activity: MainActivity,
    cid: String,
    toastStr: String?,
) {
    // delay suspends without blocking, and cancelling the coroutine during it skips the shutdown
    // call.
    delay(delayTime)
    val result = activity.repository.shutdownGame(GameEndRequest(cid))
    when (result) {

        is ApiResult.Success -> {
            LogUtils.d("--api gameExit() Success == $result")
            // A null body or one of any other type goes to the else branch below.
            when (val bean = result.result) {
                is GameEnd -> {
                    // A null or empty toastStr means no toast is shown.
                    toastStr?.let {
                        if (!TextUtils.isEmpty(it)) {
                            val context = Utils.getApp()
                            val toast = Toast(context)
                            // The view is inflated with no parent because the toast itself hosts
                            // it.
                            val toastView = LayoutInflater.from(context).inflate(R.layout.toast_layout, null)
                            val tvMessage = toastView.findViewById<TextView>(R.id.tv_message)
                            tvMessage.text = toastStr
                            toast.apply {
                                // The toast sits at the bottom, raised 100 pixels.
                                setGravity(Gravity.BOTTOM, 0, 100)
                                duration = Toast.LENGTH_SHORT
                                view = toastView
                            }
                            ToastUtils2.show(toast)
                        }
                    }
                    activity.hideGlobalLoading()
                    // Play type and archive id come from the last clicked computer, and become
                    // null if there is none.
                    bean.playType = activity.clickComputerBean?.playType

                    bean.archiveId = activity.clickComputerBean?.pullArchiveUid
                    bean.cid = cid

                    // The game-end dialog is shown only through this callback, using the GameEnd
                    // and URL that checkPlayEndPayment passes to it.
                    MainActivity.checkPlayEndPayment(
                        bean,
                        object : Function2<GameEnd?, String, Unit> {
                            override fun invoke(endGame: GameEnd?, url: String) {
                                DialogManager.showGameEndDialog(
                                    url,
                                    activity.currentActivity,
                                    endGame
                                )
                            }
                        }
                    )
                    //通用刷下列表相关数据
                    org.greenrobot.eventbus.EventBus.getDefault().post(ListRefreshEvent())
                    //刷新下金币余额
                    activity.viewModel.getUserCoinInfo2()
                    // isComputer is true only when gameInfo's type equals "COMPUTER". A null
                    // gameInfo or type gives false.
                    val isComputer = StringUtils.equals(bean.gameInfo?.type, "COMPUTER")
                    org.greenrobot.eventbus.EventBus.getDefault().post(
                        RunningOrShutdownGameEvent(cid, isComputer, "shutdown")
                    )
                }
                else -> {
                    // This branch shows no toast or dialog and posts no shutdown event.
                    activity.hideGlobalLoading()
                    //通用刷下列表相关数据
                    org.greenrobot.eventbus.EventBus.getDefault().post(ListRefreshEvent())
                    //刷新下金币余额
                    activity.viewModel.getUserCoinInfo2()
                }
            }
        }

        is ApiResult.Failure -> {
            LogUtils.d(DialogHelper.failureToString(result, StringBuilder("--api gameExit() Failure == "), " , "))
            // Any open dialog is closed before loading is hidden, so the error toast is left as
            // the only feedback.
            DialogManager.dismissAll()
            activity.hideGlobalLoading()
            // Code -10001 shows the localized network-failure text, while every other code shows
            // the message returned with the failure.
            if (result.code == (-10001)) {
                ToastUtils2.show(
                    activity.getString(
                        R.string.network_fail_tips
                    )
                )
            } else {
                ToastUtils2.show(result.msg)
            }
        }
    }
}
