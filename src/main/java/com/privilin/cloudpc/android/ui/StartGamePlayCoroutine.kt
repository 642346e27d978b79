/*
 * Runs the start-play request for a clicked cloud computer and turns the reply into one of three
 * outcomes: a continued connection, a dialog or toast, or a retry. startGamePlayCoroutine suspends
 * on repository.playGame, then branches on Success versus Failure, and for Success on the
 * errorCode inside the GamePlay body. Each listed error code, and every Failure, first hides the
 * global loading, removes queued what-1 messages from timeoutHandler and calls stopPlay, and only
 * then shows UI. Only the success else branch reaches handlePlayRequest: it fills a missing
 * playType from the clicked bean and updates the time balance, sometimes behind an archive-use
 * dialog first.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Color
import android.view.Gravity
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.android.dialog.CommonOneButtonDialog
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.BossGamePlayTrialData
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.entity.GamePlay
import com.privilin.cloudpc.android.network.entity.GamePlayTrialConfig
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * The ignoreError flag only silences the dialogs and toasts of the Failure branch. The Failure
 * cleanup (loading, timeoutHandler, stopPlay) runs either way, and Success handling never reads
 * the flag. The clickComputerBean argument is both the request payload and the fallback source for
 * playType and for the cloudComputerId comparison in the 40032125 branch.
 */
suspend fun MainActivity.startGamePlayCoroutine(clickComputerBean: ClickComputerBean, ignoreError: Boolean) {
    when (val result: ApiResult<GamePlay?> = repository.playGame(clickComputerBean)) {
        is ApiResult.Success -> {
            // A Success may still carry a null body; in that case the let below is skipped and
            // nothing else in this function runs, so no loading is hidden and no dialog is shown.
            val gamePlay: GamePlay? = result.result
            LogUtils.d(
                "--api startGamePLay() Result == ${gamePlay}",
            )
            gamePlay?.let { playInfo ->
                val trialConfig: GamePlayTrialConfig? = playInfo.gamePlayTrialConfig
                // Both trial objects are nullable and each is used by just one error branch:
                // trialConfig by 400016031 and trialData by 400016101/400016102.
                val trialData: BossGamePlayTrialData? = playInfo.gamePlayTrialData
                LogUtils.d(
                    "--api startGamePLay() Result gamePlayTrialConfig == ${trialConfig}, gamePlayTrialData == ${trialData}",
                )
                // 错误码处理
                when (playInfo.errorCode) {
                    // The trial-time dialog appears only when the response carries a trialConfig;
                    // without one, play is still stopped but the user sees nothing.
                    400016031 -> {
                        hideGlobalLoading()
                        timeoutHandler.removeMessages(1)
                        stopPlay()

                        trialConfig?.let { config ->
                            showTrialNoTimeDialog(config, this)
                        }
                    }
                    // region 购买引导
                    400016101, 400016102 -> {
                        hideGlobalLoading()
                        timeoutHandler.removeMessages(1)
                        stopPlay()
                        // When trialData is null the purchase-guide branch stops play silently,
                        // with no event report and no dialog.
                        trialData?.let {
                            val extra: MutableMap<String, String> = mutableMapOf()
                            // A single map records "1" for 400016101 and "2" for 400016102. The
                            // same map instance is passed to the exposure, OK-click and
                            // cancel-click reports, so all three events carry the same type value.
                            extra["type"] = if (playInfo.errorCode == 400016101) "1" else "2"
                            EventReporter.reportWithParams(ReportEvent.PURCHASE_GUIDE_EX, extra)
                            // The buy dialog shows popContent and popTip with empty-string
                            // fallbacks. The first lambda handles the buy button and the trailing
                            // lambda handles cancel.
                            DialogManager.showStartBuyDialog(
                                currentActivity,
                                it.popContent ?: "",
                                (it.popTip ?: ""),
                                {
                                    // 购买按钮
                                    val skuId: Long? = it.skuId
                                    LogUtils.d("--test skuId == ${skuId}")
                                    // With a skuId of 0 the shop page is not opened, yet the
                                    // OK-click event below is still reported.
                                    if (skuId != 0L) {
                                        val shopUrl = AppDeviceUtils.getShopUrl(skuId)
                                        // 进入商城
                                        WebActivity.start(currentActivity, shopUrl)
                                    }
                                    EventReporter.reportWithParams(ReportEvent.PURCHASE_GUIDE_OK_CLICK, extra)
                                },
                            ) {
                                EventReporter.reportWithParams(ReportEvent.PURCHASE_GUIDE_CANCEL_CLICK, extra)
                            }
                        }
                    }

                    // endregion
                    40032112 -> {
                        hideGlobalLoading()
                        timeoutHandler.removeMessages(1)
                        stopPlay()

                        val errorTipMsg = playInfo.msg ?: ""
                        val skuId = playInfo.skuId
                        // The buy dialog with a shop link is offered only for a non-null, non-zero
                        // skuId. Otherwise the server message is shown in a single confirm-button
                        // dialog. In both cases the dialog title stays empty and only msg is
                        // shown.
                        if (skuId != null && skuId != 0L) {
                            DialogManager.showStartBuyDialog(currentActivity, "", errorTipMsg, {
                                val shopUrl = AppDeviceUtils.getShopUrl(skuId)
                                WebActivity.start(currentActivity, shopUrl)
                            }, {})
                        } else {
                            showOneButtonDialog(currentActivity, errorTipMsg, getString(R.string.client_confirm), null)
                        }
                    }

                    40032125 -> {
                        hideGlobalLoading()
                        timeoutHandler.removeMessages(1)
                        stopPlay()
                        val channelListId = playInfo.cloudComputerId
                        // A retry happens only when the server names a different, non-blank
                        // cloudComputerId. For example, if the bean holds "A" and the reply holds
                        // "B", the bean is copied with "B" and replayed. If the reply holds "A" or
                        // is blank, the message is shown instead, so the same id is never retried
                        // from here.
                        if (channelListId.isNullOrBlank() || channelListId == clickComputerBean.cloudComputerId) {
                            showOneButtonDialog(
                                currentActivity,
                                playInfo.msg ?: "",
                                getString(R.string.client_confirm),
                                null,
                            )
                        } else {
                            // 刷新 clickComputerBean 并立即重试
                            val updatedBean = clickComputerBean.copy(cloudComputerId = channelListId)
                            // The activity's clickComputerBean field is replaced before the retry,
                            // so later code reading that field sees the new cloudComputerId. The
                            // retry passes ignoreError as false, so failures of the retried
                            // request show their dialogs.
                            this.clickComputerBean = updatedBean
                            showGlobalLoading("")
                            startGamePlay(updatedBean, false)
                        }
                    }

                    40032109 -> {
                        hideGlobalLoading()
                        timeoutHandler.removeMessages(1)
                        stopPlay()
                        // Code 40032109 gives a one-button dialog whose button is labelled with
                        // the my_cdkey string and runs MainOpenCdKeyAction on this activity.
                        showOneButtonDialog(
                            currentActivity,
                            playInfo.msg ?: "",
                            getString(R.string.my_cdkey),
                            MainOpenCdKeyAction(this),
                        )
                    }

                    // region UI 弹框提示
                    40032110, 40032122, 40032126 -> {
                        hideGlobalLoading()
                        timeoutHandler.removeMessages(1)
                        stopPlay()
                        // These three codes share the cleanup, but only 40032110 gets a
                        // contact-service button with OpenContactUsAction. The other two get a
                        // plain confirm button with no action.
                        if (playInfo.errorCode == 40032110) {
                            showOneButtonDialog(
                                currentActivity,
                                playInfo.msg ?: "",
                                getString(R.string.subscription_contact_service),
                                OpenContactUsAction(activity = this),
                            )
                        } else {
                            showOneButtonDialog(currentActivity, playInfo.msg ?: "", getString(R.string.client_confirm), null)
                        }
                    }
                    // endregion

                    // region 存档处理
                    else -> {
                        // A non-zero archiveUseStatus puts a choice dialog in front of the
                        // connection; zero skips straight to the else path below. For statuses 1
                        // and 2 the right button leads to membership purchase and the left button
                        // continues. For any other non-zero status the roles flip: the right
                        // button continues and the left button cancels.
                        if (playInfo.archiveUseStatus != 0) {
                            // Only the loading is hidden here; timeoutHandler and stopPlay are
                            // left alone, because either button may still continue the connection.
                            hideGlobalLoading()
                            CommonDialog.Builder(HmApp.getInstance().currentActivity).apply {
                                title = StringUtils.getString(R.string.member_cundang_msg, null)
                                message = playInfo.archiveUseMsg
                                // Right label: 1 gives title_open_member, 2 gives upgrade_level,
                                // and any other status, e.g. 3, gives member_cundang_cancel.
                                // Status 3 therefore shows member_cundang_cancel on the continuing
                                // button and cancel on the stopping one.
                                rightText = when (playInfo.archiveUseStatus) {
                                    1 -> StringUtils.getString(R.string.title_open_member, null)
                                    2 -> StringUtils.getString(R.string.upgrade_level, null)
                                    else -> StringUtils.getString(R.string.member_cundang_cancel, null)
                                }
                                leftText = when (playInfo.archiveUseStatus) {
                                    1 -> StringUtils.getString(R.string.member_cundang_cancel, null)
                                    2 -> StringUtils.getString(R.string.member_cundang_cancel, null)
                                    else -> StringUtils.getString(R.string.cancel, null)
                                }
                                // Statuses 1 and 2 get the highlighted right button: bold text,
                                // the ffe7c1/ffbc7e background and #511900 text colour. Other
                                // statuses use the plain styling, with the r22 rectangle on the
                                // right and 31314d on the left.
                                boldRight = when (playInfo.archiveUseStatus) {
                                    1, 2 -> true
                                    else -> false
                                }
                                leftBackground = when (playInfo.archiveUseStatus) {
                                    1 -> R.drawable.dialog_btn_rectangle_r22
                                    2 -> R.drawable.dialog_btn_rectangle_r22
                                    else -> R.drawable.bg_31314d_radius_22
                                }
                                messageGravity = Gravity.START
                                rightBackground = when (playInfo.archiveUseStatus) {
                                    1 -> R.drawable.bg_ffe7c1_ffbc7e_r20
                                    2 -> R.drawable.bg_ffe7c1_ffbc7e_r20
                                    else -> R.drawable.dialog_btn_rectangle_r22
                                }
                                rightTextColor = when (playInfo.archiveUseStatus) {
                                    1 -> Color.parseColor("#511900")
                                    2 -> Color.parseColor("#511900")
                                    else -> 0
                                }
                                cancelable = true
                                // For statuses 1 and 2 the right button opens MemberPayActivity
                                // with argument 7. It neither continues nor stops play, so the
                                // loading stays hidden and the queued timeout messages remain.
                                rightListener = BaseDialog.DismissListener {
                                    when (playInfo.archiveUseStatus) {
                                        1, 2 -> MemberPayActivity.Launcher.start(this@startGamePlayCoroutine, 7)
                                        else -> {
                                            // 继续连接
                                            MainActivity.showDefaultLoading(activity = this@startGamePlayCoroutine)
                                            // The continue path shows the default loading again,
                                            // copies playType from the clicked bean only when the
                                            // server left it null, and updates the time balance
                                            // from playTime. Only then does it call
                                            // handlePlayRequest with false. The same sequence
                                            // appears in the left-button cases and the no-dialog
                                            // path below.
                                            if (playInfo.playType == null) {
                                                // 把类型填充上，后续要使用
                                                playInfo.playType = clickComputerBean.playType
                                            }
                                            UserManager.updateTimeBalance(playInfo.playTime)
                                            handlePlayRequest(playInfo, false)
                                        }
                                    }
                                }
                                leftListener = BaseDialog.BaseDialogDismissListener {
                                    // Statuses 1 and 2 both continue the connection from the left
                                    // button. Any other status cancels, with the same cleanup
                                    // order used by the error branches above.
                                    when (playInfo.archiveUseStatus) {
                                        1 -> {
                                            // 继续连接
                                            MainActivity.showDefaultLoading(activity = this@startGamePlayCoroutine)
                                            if (playInfo.playType == null) {
                                                // 把类型填充上，后续要使用
                                                playInfo.playType = clickComputerBean.playType
                                            }
                                            UserManager.updateTimeBalance(playInfo.playTime)
                                            handlePlayRequest(playInfo, false)
                                        }
                                        2 -> {
                                            // 继续连接
                                            MainActivity.showDefaultLoading(activity = this@startGamePlayCoroutine)
                                            if (playInfo.playType == null) {
                                                // 把类型填充上，后续要使用
                                                playInfo.playType = clickComputerBean.playType
                                            }
                                            UserManager.updateTimeBalance(playInfo.playTime)
                                            handlePlayRequest(playInfo, false)
                                        }
                                        else -> {
                                            hideGlobalLoading()
                                            timeoutHandler.removeMessages(1)
                                            stopPlay()
                                        }
                                    }
                                }
                            }
                                .build()
                                .show()
                        } else {
                            // With archiveUseStatus 0 the connection continues at once, with no
                            // dialog and no second loading indicator.
                            if (playInfo.playType == null) {
                                // 把类型填充上，后续要使用
                                playInfo.playType = clickComputerBean.playType
                            }

                            UserManager.updateTimeBalance(playInfo.playTime)
                            // 继续连接
                            handlePlayRequest(playInfo, false)
                        }
                    }
                    // endregion
                }
            }
        }
        is ApiResult.Failure -> {
            // Cleanup comes before the ignoreError check, so a suppressed failure still ends play
            // and clears the loading state.
            hideGlobalLoading()
            // DialogHelper.failureToString appends the Failure's details to the given prefix,
            // separated by " , ", for the debug log.
            LogUtils.d(
                DialogHelper.failureToString(result, StringBuilder("--api startGamePLay() Failure == "), " , "),
            )
            timeoutHandler.removeMessages(1)
            stopPlay()

            if (!ignoreError) {
                if (result.code == 400016010) {
                    // A null or empty server message falls back to the account_freeze_title
                    // string, which becomes the dialog title.
                    val errorMsg = result.msg.takeUnless { it.isNullOrEmpty() } ?: StringUtils.getString(R.string.account_freeze_title, null)
                    CommonOneButtonDialog.Builder(currentActivity).apply {
                        title = errorMsg
                        buttonText = StringUtils.getString(R.string.account_freeze_confirm, null)
                    }
                        .build()
                        .show()
                } else if (result.code == 400016025) {
                    // 接口重复请求
                    CommonOneButtonDialog.Builder(currentActivity).apply {
                        // Code 400016025 ignores the server message and always shows the local
                        // wait and operation-too-frequent strings.
                        title = StringUtils.getString(R.string.player_error_wait, null)
                        message = StringUtils.getString(R.string.player_error_operation_fraquently, null)
                        buttonText = StringUtils.getString(R.string.account_freeze_confirm, null)
                    }
                        .build()
                        .show()
                } else if (result.code == 400016027 || result.code == 400016028) {
                    // For 400016027 and 400016028 the raw server msg is shown as a toast, with no
                    // local fallback text.
                    ToastUtils2.show(result.msg)
                } else if (result.code == 40070001) {
                    // 弹出开通会员的弹窗
                    CommonDialog.Builder(HmApp.getInstance().currentActivity).apply {
                        // The server message is the dialog title. The right button opens
                        // MemberPayActivity with argument 7 and reports game_member_window_click;
                        // the left listener is empty, so no action runs on cancel.
                        title = result.msg
                        rightText = StringUtils.getString(R.string.title_open_member, null)
                        leftText = StringUtils.getString(R.string.cancel, null)
                        leftBackground = R.drawable.bg_31314d_radius_22
                        rightBackground = R.drawable.bg_ffe7c1_ffbc7e_r20
                        rightTextColor = Color.parseColor("#511900")
                        cancelable = true
                        rightListener = BaseDialog.DismissListener {
                            MemberPayActivity.Launcher.start(this@startGamePlayCoroutine, 7)
                            EventReporter.report(ReportEvent.game_member_window_click)
                        }
                        leftListener = BaseDialog.BaseDialogDismissListener {}
                    }
                        .build()
                        .show()
                } else if (result.code == 400110001 ||
                    result.code == 40021002 || result.code == 40021004 || result.code == 40021005
                    || result.code == 40021006 || result.code == 40021007
                ) {
                    // 防沉迷类型
                    DialogManager.showUnderageDialog(
                        currentActivity,
                        ((result.msg).takeUnless {
                            it.isNullOrEmpty()
                        } ?: StringUtils.getString(R.string.anti_addition_tips, null)) ?: "",
                        result.code.toLong(),
                    ) {}
                } else if (result.code == 400016026) {
                    // Code 400016026 ignores the server message and shows the local
                    // exit_room_fro_new_game string as a toast.
                    ToastUtils2.show(StringUtils.getString(R.string.exit_room_fro_new_game,null))
                } else if (result.code == 400016030) {
                    // Unlike success code 400016031, which reads trial config from the response,
                    // this code takes fallenFeathersSpecialSubjectConfig from UserManager's
                    // hmConfig. It passes a copy, or null when the config or hmConfig is missing.
                    val config = UserManager.INSTANCE.hmConfig?.fallenFeathersSpecialSubjectConfig
                    showTrialNoTimeDialog(config?.copy(), activity = this)
                } else {
                    // For any other code, a null msg is replaced by unknown_exception.
                    // showPlayError receives the numeric code as a string together with that
                    // message, e.g. "40099999" plus the text.
                    result.msg
                        .let { if (it == null) getString(R.string.unknown_exception) else it }
                        .let { MainActivity.showPlayError(this, result.code.toString(), it) }
                }
            }
        }
    }
}
