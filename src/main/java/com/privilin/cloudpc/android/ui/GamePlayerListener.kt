/*
 * Routes callbacks from the HMCP cloud-play player into one GameActivity; every handler reads or
 * changes that activity's fields, handler, binding and lifecycleScope and keeps no state of its
 * own. Raw JSON strings reach onMessage, onSceneChanged, HmcpPlayerStatusCallback, onMiscResponse
 * and onCloudDeviceStatus, and each dispatches on a numeric type, a status code or a substring
 * match. Results go out as toasts, dialogs, SpHelper preference writes, EventBus posts,
 * EventReporter analytics, and calls such as closeGame and exitGame. Apart from
 * onPermissionNotGranted, the other callbacks only log, call super or do nothing. Coroutines
 * launched here run in activity.lifecycleScope, so they end when the activity is destroyed.
 */
package com.privilin.cloudpc.android.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import org.greenrobot.eventbus.EventBus
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.BossLogInfo
import com.privilin.cloudpc.android.network.entity.GameGoods
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.ShutdownRequest
import com.privilin.cloudpc.android.utils.CloudPlayerManager
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.widget.MenuPopUtils
import com.privilin.cloudpc.mobile.R
import com.privilin.hmcp.Constants
import com.privilin.hmcp.HmcpManager
import com.privilin.hmcp.beans.ClipBoardItemData
import com.privilin.hmcp.beans.PlayNotification
import com.privilin.hmcp.enums.CloudPlayerKeyboardStatus
import com.privilin.hmcp.enums.ErrorType
import com.privilin.hmcp.enums.NetWorkState
import com.privilin.hmcp.listeners.HmcpPlayerListener
import com.privilin.hmcp.widgets.beans.VirtualOperateType
import app.event.CidFlagEvent
import app.event.ListRefreshEvent
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils

/**
 * HMCP 播放器状态监听器
 *
 * 实现 [HmcpPlayerListener]，处理视频播放器的状态回调，
 * 包括连接状态、错误处理、网络变化等。
 */
class GamePlayerListener(@JvmField val activity: GameActivity) : HmcpPlayerListener {

    /**
     * Only logs; no dialog, close or retry starts here. The close and dialog paths are driven by
     * status codes in HmcpPlayerStatusCallback.
     */
    override fun onError(errorType: ErrorType?, errorMsg: String?) {
        LogUtils.d(activity.logTag, "onError errorType:$errorType,errorMsg:$errorMsg")
    }

    /**
     * Parses a JSON envelope with msgId, msgType and body, then dispatches on msgType. A msgType
     * that is missing or unknown reads as 0 or some unmatched value and is ignored.
     */
    override fun onMessage(msg: String) {
        LogUtils.d(activity.logTag, "PicMessage-- ${HmcpManager.getInstance().cloudId} onMessage(): $msg")
        // Empty or null-like text would make JSONObject throw, so it returns early instead of
        // reaching the catch below.
        if (TextUtils.isEmpty(msg)) return

        try {
            val jsonObj = JSONObject(msg)
            val msgId = jsonObj.optString("msgId")
            // optInt yields 0 when msgType is missing or not numeric, and 0 matches no branch
            // below.
            val msgType = jsonObj.optInt("msgType")
            // When body is a nested object, optString returns its JSON text, which is what Gson
            // parses in the 99102 branch.
            val body = jsonObj.optString("body")

            when (msgType) {
                99102 -> {
                    // The ack is sent before the body is parsed. A malformed goods payload
                    // therefore still gets acknowledged, and only then fails into the catch.
                    GameActivity.sendPayAck(activity, msgId)
                    val gameGoods = Gson().fromJson(body, GameGoods::class.java)
                    // showGameGoods is launched in the activity's lifecycle scope, so it does not
                    // run after the activity is destroyed.
                    activity.lifecycleScope.launch {
                        activity.showGameGoods(gameGoods)
                    }
                }
                99201 -> {
                    // Only cancels the pending gamepadMenuTask on the activity's handler; nothing
                    // is posted in its place.
                    activity.handler.removeCallbacks(activity.gamepadMenuTask)
                }
                99301 -> {
                    val shareData = jsonObj.optJSONObject("body")
                    if (shareData != null) {
                        val from = shareData.optString("from")
                        val op = shareData.optString("op")
                        // Only messages whose from field is exactly cloud_agent are acted on. An
                        // op value not listed below is ignored.
                        if ("cloud_agent" == from && op != null) {
                            when (op) {
                                "find_pic" -> {
                                    val dataObj = shareData.optJSONObject("data")
                                    if (dataObj != null) {
                                        // A missing new_num defaults to 0, which leaves the
                                        // counter and the badge unchanged.
                                        val newNum = dataObj.optInt("new_num", 0)
                                        val total = dataObj.optInt("total", 0)
                                        LogUtils.d(activity.className, "收到云相册消息: newNum=$newNum, total=$total")
                                        // 使用实际收到的 new_num 增量更新
                                        val playerManager = CloudPlayerManager.getInstance(activity)
                                        // The counter is incremented, not replaced. For example, a
                                        // count of 3 plus new_num 2 gives 5, and total is only
                                        // logged.
                                        playerManager.lastImageCount += newNum
                                        LogUtils.d(playerManager.logTag, "云相册小红点数量增加 $newNum，当前总数: ${playerManager.lastImageCount}")
                                        // The badge receives the increment newNum, not the running
                                        // total kept in lastImageCount.
                                        MenuPopUtils.getInstance().updateAlbumBadge(newNum)
                                    }
                                }
                                "get_conf" -> {
                                    // The remaining ops hand the whole shareData object to
                                    // GameActivity static helpers, which read their own fields
                                    // from it.
                                    GameActivity.handleParamInfoRequest(activity, shareData)
                                }
                                "equity" -> {
                                    GameActivity.handleRightsMessage(activity)
                                }
                                "start_download" -> {
                                    GameActivity.handleStartDownloadMessage(activity, shareData)
                                }
                                "down_rep" -> {
                                    GameActivity.handleDownloadResponse(activity, shareData)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Catches JSON, Gson and handler exceptions alike, so one bad message is logged and
            // the listener keeps working.
            LogUtils.e(activity.className, "解析消息失败: ${e.message}", e)
        }
    }

    /**
     * Dispatches on substrings of the raw message, tested in order crst, cred,
     * editKeyboardConfigNotify, game_state. A message containing more than one of them takes only
     * the first matching branch.
     */
    override fun onSceneChanged(msg: String?) {
        LogUtils.d("bossOnSceneChanged", "onSceneChanged: $msg")
        // This guard makes the msg!! on the next line non-null for all later checks.
        if (StringUtils.isEmpty(msg)) return

        if (msg!!.contains("crst")) {
            // The quality-change toast is suppressed whenever isEggDisabled is set.
            if (!activity.isEggDisabled) {
                ToastUtils2.show(
                    StringUtils.getString(R.string.client_toast_change_quality, null),
                )
            }
        } else if (msg.contains("cred")) {
            // extraInfo is itself read as a JSON string, and result is then read from inside it.
            val extInfo = JsonUtils.getString(msg, "extraInfo")
            val stringResult = JsonUtils.getString(extInfo, "result")
            // result "0" shows the failure toast and "1" the success toast. Any other value, or a
            // missing one, shows nothing.
            if ("0" == stringResult) {
                ToastUtils2.show(
                    StringUtils.getString(R.string.text_change_quality_fail, null),
                )
            } else if ("1" == stringResult) {
                ToastUtils2.show(
                    StringUtils.getString(R.string.text_change_quality_success, null),
                )
            }
        } else if (msg.contains("editKeyboardConfigNotify")) {
            // configContent is the edited keyboard JSON that gets persisted. editStatus picks
            // between save, restore or no change.
            val extInfo = JsonUtils.getString(msg, "extraInfo")
            val configContent = JsonUtils.getString(extInfo, "keyboardConfig")
            val editStatus = JsonUtils.getString(extInfo, "editStatus")
            LogUtils.d(activity.logTag, "keyboardEditContent: $extInfo")
            // 退出虚拟键盘，显示右侧菜单工具栏
            activity.binding.menuIcon.visibility = View.VISIBLE
            activity.binding.menuNetworkLayout.visibility = View.VISIBLE
            val inputHandler = activity.inputHandler
            inputHandler.isVirtualKeyVisible = false
            // When the key map did not come from local, nothing is saved or restored, but the
            // analytics at the end of this branch still run.
            if (!inputHandler.isKeyMapFromLocal) {
                LogUtils.d("processEditResult: isKeyMapFromLocal = ${inputHandler.isKeyMapFromLocal}, return")
            } else {
                // 保存
                if ("EDIT_STATE_MODIFIED_SAVE".equals(editStatus, ignoreCase = true)) {
                    // The custom flag is set before the config is stored. A layoutMode other than
                    // 1 or 2 sets the flag but stores nothing.
                    inputHandler.isUserCustomKeyMap = true
                    LogUtils.d("processEditResult: EDIT_STATE_MODIFIED_SAVE")
                    val layoutMode = CloudPlayerManager.getInstance(inputHandler.context).layoutMode
                    when (layoutMode) {
                        2 -> {
                            //  保存用户自定义虚拟键盘 布局方式为XBOX
                            SpHelper.getInstance("spInfo")
                                .putString(
                                    "sp_xbox_map_user_custom",
                                    configContent,
                                    false,
                                )
                            LogUtils.d("processEditResult: XBOX configContent = $configContent")
                        }
                        1 -> {
                            //  保存用户自定义虚拟键盘 布局方式为 ANDROID 安卓自定义虚拟健盘 VirtualKeyMapId
                            SpHelper.getInstance("spInfo")
                                .putString(
                                    "sp_virtual_key_map_user_custom" +
                                            inputHandler.currentKeyMapId,
                                    configContent,
                                    false,
                                )
                            LogUtils.d("processEditResult: virtualKeyMapId = ${inputHandler.currentKeyMapId}, configContent = $configContent")
                        }
                    }
                    // 重置
                } else if ("EDIT_STATE_RESTORE".equals(editStatus, ignoreCase = true) && inputHandler.videoView != null) {
                    LogUtils.d("processEditResult: EDIT_STATE_RESTORE")
                    // The flag is cleared before the reload below, so loadKeyboardConfigFromJson
                    // receives false for the restored layout.
                    inputHandler.isUserCustomKeyMap = false
                    val layoutMode = CloudPlayerManager.getInstance(inputHandler.context).layoutMode
                    when (layoutMode) {
                        2 -> {
                            //  重置保存用户自定义虚拟键盘 布局方式为XBOX
                            SpHelper.getInstance("spInfo").remove("sp_xbox_map_user_custom")
                            inputHandler.videoView?.loadKeyboardConfigFromJson(
                                inputHandler.getXboxConfigByRation(),
                                inputHandler.isUserCustomKeyMap,
                            )
                            inputHandler.videoView?.setVirtualDeviceType(VirtualOperateType.VIRTUAL_STICK_XBOX)
                            LogUtils.d("processEditResult: remove XBOX configContent")
                        }
                        1 -> {
                            //  重置保存用户自定义虚拟键盘 布局方式为 ANDROID 安卓自定义虚拟健盘 VirtualKeyMapId
                            SpHelper.getInstance("spInfo").remove(
                                "sp_virtual_key_map_user_custom" +
                                        inputHandler.currentKeyMapId,
                            )
                            // The preference key was removed just above, so this load reads the
                            // config for currentKeyMapId after the custom entry is gone.
                            inputHandler.videoView?.loadKeyboardConfigFromJson(
                                inputHandler.loadUserCustomKeyMapConfig(inputHandler.currentKeyMapId),
                                inputHandler.isUserCustomKeyMap,
                            )
                            inputHandler.videoView?.setVirtualDeviceType(VirtualOperateType.VIRTUAL_KEYBOARD)
                            LogUtils.d("processEditResult: remove virtualKeyMapId = ${inputHandler.currentKeyMapId}")
                        }
                    }
                }
            }
            // These checks are exact and case-sensitive, unlike the ignoreCase checks above. They
            // also run whether or not the key map came from local.
            if ("EDIT_STATE_MODIFIED_SAVE" == editStatus) {
                EventReporter.reportWithParams(
                    ReportEvent.A_STREAMING_VIRTUAL_KEY_SAVE_CALLBACK,
                    activity.buildLogParams(),
                )
            } else if ("EDIT_STATE_RESTORE" == editStatus) {
                EventReporter.reportWithParams(
                    ReportEvent.A_STREAMING_VIRTUAL_KEY_RESET_CALLBACK,
                    activity.buildLogParams(),
                )
            }
        } else if (msg.contains("game_state")) {
            val extInfo = JsonUtils.getString(msg, "extraInfo")
            // A missing state_type gives -1 and matches nothing. 2 starts the boss game and 3
            // closes it with closeGame(false).
            val gameState = JsonUtils.getInt(extInfo, "state_type", -1)
            when (gameState) {
                2 -> {
                    // Clears the paused flag before the waiting fragment is torn down.
                    CloudPlayerManager.getInstance(activity).isPaused = false
                    val fragment = activity.bossWaitVideoFragment
                    if (fragment != null) {
                        activity.supportFragmentManager.commit {
                            remove(fragment)
                        }
                        // Nulling the reference lets a repeated state 2 skip the fragment removal.
                        activity.bossWaitVideoFragment = null
                    }
                    activity.lifecycleScope.launch {
                        // Only the start report is launched as a coroutine; onBossGameStart and
                        // the UI change run at once, before it completes.
                        activity.reportBossStart()
                    }
                    activity.onBossGameStart()
                    activity.binding.menuIcon.visibility = View.VISIBLE
                    val sp = SpHelper.getInstance("spInfo")
                    // The last cloudPcId that saw the start toast is stored, so the toast shows
                    // once per cloud PC. If the stored id equals activity.cloudPcId, nothing is
                    // shown or written.
                    val shownCloudPcId = sp.prefs.getString("CONFIG_BOSS_FIGHT_IS_READY", null)
                    if (shownCloudPcId != activity.cloudPcId) {
                        SpHelper.getInstance("spInfo").putString("CONFIG_BOSS_FIGHT_IS_READY", activity.cloudPcId, false)
                        ToastUtils2.show(StringUtils.getString(R.string.boss_game_start, null))
                    }
                    // When bossList is null, the BOSS_PLAY report is skipped.
                    val bossItem = PcGameManager.bossList
                    bossItem?.let {
                        // The ids are turned into strings and the whole BossLogInfo goes as one
                        // JSON value under the gameInfo extend key.
                        val logInfo = BossLogInfo(
                            it.gameId.toString(),
                            it.logicGameName,
                            it.logicGameId.toString(),
                            it.id.toString(),
                            it.name,
                        )
                        EventReporter.reportWithExtend(
                            ReportEvent.BOSS_PLAY,
                            "gameInfo",
                            GsonUtils.toJson(logInfo),
                        )
                    }
                }
                3 -> {
                    activity.closeGame(false)
                }
            }
        }
    }

    override fun onPlayStatus(status: Int, value: Long, desc: String?) {
        LogUtils.d(activity.logTag, "onPlayStatus: $status, value: $value, data: $desc")
    }

    override fun onPlayerError(code: String?, msg: String?) {
        LogUtils.d(activity.logTag, "onPlayerError errorCode:$code,errorMsg:$msg")
    }

    override fun onInputDevice(deviceId: Int, type: Int) {
    }

    override fun onPermissionNotGranted(missPermissionJson: String?) {
        LogUtils.d(activity.className, "--onPermissionNotGranted--= $missPermissionJson")
        // missPermissionJson must be non-null, since !! throws on null. The callback passed to
        // onPermissionResult updates the audio recording setting through
        // GameActivity.updateRecordAudio.
        activity.onPermissionResult(missPermissionJson!!) {
            GameActivity.updateRecordAudio(activity)
        }
    }

    override fun onSuccess() {
        LogUtils.d(activity.logTag, "onSuccess()")
    }

    /**
     * The status JSON must carry an integer status; data is read as a nested JSON string that some
     * codes parse further. Codes not listed fall through to the empty else.
     */
    override fun HmcpPlayerStatusCallback(status: String) {
        LogUtils.d(activity.logTag, "HmcpPlayerStatusCallback: $status")
        val jsonObject = JSONObject(status)
        if (!jsonObject.has("status")) {
            return
        }
        // data is read before the switch, even for codes that never use it.
        val data = JsonUtils.getString(status, "data")
        val statusCode = jsonObject.getInt("status")
        when (statusCode) {
            1 -> {
                val videoView = activity.videoView
                // Code 1 starts playback on the activity's video view, if one exists.
                videoView?.play()
            }
            2 -> {
                activity.isGameRunning = true
                // Code 2 marks the game as running and stamps firstFrameTime in wall-clock
                // milliseconds.
                activity.firstFrameTime = System.currentTimeMillis()
            }
            3 -> {
                activity.isGameRunning = false
            }
            6 -> {
                ToastUtils2.show(activity.getString(R.string.network_fail_tips))
            }
            7 -> {
                val videoView = activity.videoView
                // Code 7 asks the video view to enter the queue. Code 10 shows a dialog whose only
                // action is exitGame.
                videoView?.entryQueue()
            }
            10 -> {
                DialogManager.showQueueFailDialog(activity) {
                    activity.exitGame()
                }
            }
            11 -> {
                // Most terminal codes stop coinInfoRefresher first, so the periodic refresh stops
                // before any dialog or exit.
                activity.handler.removeCallbacks(activity.coinInfoRefresher)
                // With isEggDisabled set, no dialog appears: the listener is detached from the
                // video view, and the saved resolution id is reset to -1. CidFlagEvent(false) is
                // posted only when cloudPcId is non-empty, and then the activity exits.
                if (activity.isEggDisabled) {
                    CloudPlayerManager.getInstance(activity).videoView?.setHmcpPlayerListener(null)
                    SpHelper.getInstance("spInfo").putLong("sp_last_selected_resolution_id", -1L)
                    DialogManager.dismissQueue()
                    if (!TextUtils.isEmpty(activity.cloudPcId)) {
                        EventBus.getDefault().post(CidFlagEvent(activity.cloudPcId!!, false))
                    }
                    activity.exitGame()
                    return
                }
                DialogManager.showStopPlayDialog(activity) {
                    activity.closeGame(false)
                }
            }
            15 -> {
                activity.handler.removeCallbacks(activity.coinInfoRefresher)
                // A list refresh is posted every time. closeGame runs only when no earlier error
                // code has set playFailed, so an error followed by 15 does not close twice.
                EventBus.getDefault().post(ListRefreshEvent())
                if (!activity.playFailed) {
                    JsonUtils.getString(data, "finishTip")
                    activity.closeGame(false)
                }
            }
            27 -> {
                activity.handler.removeCallbacks(activity.coinInfoRefresher)
                // Code 27 shows the multi-instance dialog, which exits the game.
                DialogManager.showMultiInstanceDialog(activity) {
                    activity.exitGame()
                }
            }
            30 -> {
                activity.handler.removeCallbacks(activity.coinInfoRefresher)
                JsonUtils.getInt(data, "ahead", -1)
            }
            // Shared failure path. playFailed is set before the gameClosed check, so it is set
            // even when the game is already closed and no dialog follows.
            9, 17, 18, 19, 22, 23, 24, 29 -> {
                activity.handler.removeCallbacks(activity.coinInfoRefresher)
                activity.playFailed = true
                if (activity.gameClosed) return
                val errorCode = JsonUtils.getString(data, "errorCode")
                val errorMessage = JsonUtils.getString(data, "errorMessage")
                val eventMap: MutableMap<String, String> = mutableMapOf()
                eventMap["errorCode"] = errorCode
                eventMap["errorMsg"] = errorMessage
                // Each play-failure report carries the error code, the error message and a fixed
                // playPlatform value.
                eventMap["playPlatform"] = "privilin"
                EventReporter.reportWithParams(ReportEvent.A_STREAMING_PLAY_FAILED, eventMap)
                // finishTip stays empty when data has no errorCode, so the dialog shows only its
                // title.
                var finishTip = ""
                if (!TextUtils.isEmpty(errorCode)) {
                    finishTip = StringUtils.getString(R.string.player_error_content, errorCode)
                }
                // Any queue dialog is dismissed first, so that it is not left over the error
                // dialog.
                DialogManager.dismissQueue()
                if (!activity.isEggDisabled) {
                    DialogManager.showOneButtonDialog(
                        activity,
                        StringUtils.getString(R.string.player_error_title, null),
                        finishTip,
                    ) {
                        // Only the dialog path passes true to closeGame; the isEggDisabled path
                        // closes at once with false.
                        activity.closeGame(true)
                    }
                } else {
                    activity.closeGame(false)
                }
            }
            49 -> {
                // A missing connect field counts as disconnected.
                val isGamepadConnect = JsonUtils.getBoolean(data, "connect", false)
                activity.toggleGamepadConnectStatus(isGamepadConnect)
            }
            42 -> {
                // Code 42 handling: the game is marked not running and the refresher is stopped,
                // even when the game is already closed.
                activity.isGameRunning = false
                val queueRegisterRefresher = activity.coinInfoRefresher
                val handler = activity.handler
                handler.removeCallbacks(queueRegisterRefresher)
                if (activity.gameClosed) return
                var isShowCountdown = false
                // If coinInfo is null, the countdown path is skipped. The trial time is preferred
                // and remainPlayTime used when there is no trial data.
                activity.coinInfo?.let { coi ->
                    val time = coi.gamePlayTrialData?.remainPlayTrialTime ?: coi.remainPlayTime
                    // A null time is treated as 1, which counts as low. For example, 45_000 takes
                    // the countdown path and 120_000 does not.
                    if ((time ?: 1L) <= 60_000L) {
                        isShowCountdown = true
                    }
                }
                // On the countdown path, a wrong-exit event is reported and the game closes after
                // the error dialog, or at once when isEggDisabled is set. No shutdown info is
                // requested.
                if (isShowCountdown) {
                    var finishTip = ""
                    val errorCode = JsonUtils.getString(data, "errorCode")
                    if (!TextUtils.isEmpty(errorCode)) {
                        finishTip = StringUtils.getString(R.string.player_error_content, errorCode)
                    }
                    val eventMap: MutableMap<String, String> = mutableMapOf()
                    eventMap["cid"] = activity.cloudPcId ?: ""
                    eventMap["errorCode"] = errorCode
                    EventReporter.reportWithParams(ReportEvent.A_STREAMING_WRONG_EX, eventMap)
                    DialogManager.dismissQueue()
                    if (!activity.isEggDisabled) {
                        DialogManager.showOneButtonDialog(
                            activity,
                            StringUtils.getString(R.string.player_error_title, null),
                            finishTip,
                        ) {
                            activity.closeGame(false)
                        }
                    } else {
                        activity.closeGame(false)
                    }
                    return
                }

                if (activity.isEggDisabled) {
                    // The isEggDisabled path finishes the activity directly, without closeGame or
                    // a shutdown request.
                    activity.finish()
                    return
                }

                // While pendingRequestId is positive, no further shutdown request is made.
                if (activity.pendingRequestId > 0) {
                    return
                }
                // With no cloudPcId there is nothing to query, so the handler returns, leaving any
                // queue dialog in place.
                val requestCid = activity.cloudPcId ?: return
                val cToken = activity.cToken
                DialogManager.dismissQueue()
                // 获取关机信息
                val request = ShutdownRequest(requestCid, cToken)
                LogUtils.d("--api getShutdownInfo() request data== $request")
                activity.lifecycleScope.launch {
                    // The shutdown request uses the cloudPcId and cToken captured above, not
                    // values read later when the coroutine runs.
                    activity.requestShutdownInfo(request, requestCid)
                }
            }
            102 -> {
                // Code 102 copies the global fold-screen setting and shows the menu icon again.
                // delayedZoomReset is posted on the activity handler to run 1000 ms later.
                activity.adaptFoldScreen = Constants.CONFIG_IS_ADAPT_FOLD_SCREEN
                LogUtils.d("reopenFrame")
                activity.binding.menuIcon.visibility = View.VISIBLE
                // 延迟重新调整画面
                activity.handler.postDelayed(activity.delayedZoomReset, 1000)
            }
            else -> {}
        }
    }

    override fun onSwitchConnectionCallback(from: Int, to: Int) {
        super.onSwitchConnectionCallback(from, to)
    }

    override fun onNetworkChanged(stateType: NetWorkState?) {
        LogUtils.d(activity.logTag, "onNetworkChanged: $stateType")
    }

    override fun onExitQueue() {
        LogUtils.d(activity.logTag, "onExitQueue()")
    }

    /**
     * Only mouse-position messages are handled; any other misc data is just logged.
     */
    override fun onMiscResponse(data: String?) {
        LogUtils.d("onMiscResponse: data  = $data")
        // 处理鼠标位置信息，更新自定义 View 中的鼠标小圆点
        if (data != null && data.contains("HM_MISC_MSG_TYPE_MOUSE_POSITION")) {
            // 触摸平移时不接收鼠标位置更新
            if (activity.isPanning) return
            // positionX goes into cursorRatio and positionY into modeSensitivity, each 0 when
            // missing. Both are then passed on as the mouse position.
            try {
                activity.cursorRatio = JsonUtils.getInt(data, "positionX", 0)
                activity.modeSensitivity = JsonUtils.getInt(data, "positionY", 0)
                // 通过 View binding 更新鼠标位置
                activity.binding.zoomFlexibleLayout.onUpdateMousePosition(activity.cursorRatio, activity.modeSensitivity)
            } catch (e: Exception) {
                // A parse failure leaves the previous values and the dot unchanged.
                LogUtils.e(activity.className, "onMiscResponse parse error: ${e.message}")
            }
        }
    }

    override fun onCloudPlayerKeyboardStatusChanged(status: CloudPlayerKeyboardStatus?) {
    }

    /**
     * Only type clipboard is handled. data must be a JSON array of ClipBoardItemData, and only its
     * first item is copied to the Android clipboard.
     */
    override fun onCloudDeviceStatus(status: String?) {
        LogUtils.d(activity.className, "--onCloudDeviceStatus--=$status")
        if (status != null && status.contains("type") && JsonUtils.getString(status, "type") == "clipboard") {
            val data = JsonUtils.getString(status, "data")
            if (!TextUtils.isEmpty(data)) {
                LogUtils.d("clipData: $data")
                val clipboardItemDataList =
                    JSON.parseArray(data, ClipBoardItemData::class.java)
                // An empty or unparsable-to-empty list leaves the local clipboard untouched.
                if (clipboardItemDataList.isNullOrEmpty()) return
                val clipBoardItemData = clipboardItemDataList[0]
                val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Each of the three MIME types also writes the item text into activity.gameName.
                // Any other type changes neither gameName nor the clipboard.
                if ("text/plain" == clipBoardItemData.itemType) {
                    activity.gameName = clipBoardItemData.itemData
                    val clipData = ClipData.newPlainText(
                        clipBoardItemData.itemData,
                        clipBoardItemData.itemData,
                    )
                    clipboardManager.setPrimaryClip(clipData)
                } else if ("text/html" == clipBoardItemData.itemType) {
                    activity.gameName = clipBoardItemData.itemData
                    // The label is empty and the same string serves as both the plain-text
                    // fallback and the HTML.
                    val clipData = ClipData.newHtmlText(
                        "",
                        clipBoardItemData.itemData,
                        clipBoardItemData.itemData,
                    )
                    clipboardManager.setPrimaryClip(clipData)
                } else if ("text/uri-list" == clipBoardItemData.itemType) {
                    activity.gameName = clipBoardItemData.itemData
                    // The item text is parsed as a Uri; ClipData.newUri uses the content resolver
                    // to attach the MIME types for that Uri.
                    val clipData = ClipData.newUri(
                        activity.contentResolver,
                        "",
                        Uri.parse(clipBoardItemData.itemData),
                    )
                    clipboardManager.setPrimaryClip(clipData)
                }
            }
        }
    }

    override fun onInputMessage(msg: String?) {
    }

    override fun onAccProxyConnectStateChange(state: Int) {
        // 连接状态
        super.onAccProxyConnectStateChange(state)
    }

    override fun onInterceptIntent(intent: String?) {
    }

    override fun onPlayNotification(info: PlayNotification?) {
        super.onPlayNotification(info)
    }

    override fun onUpdateCToken() {
        super.onUpdateCToken()
    }
}
