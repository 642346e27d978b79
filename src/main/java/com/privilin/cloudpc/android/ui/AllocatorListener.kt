/*
 * Reacts to device allocation callbacks for MainActivity, reading and changing its shared fields:
 * the global loading state, timeoutHandler, queueDialog, playAllocator and gamePlayBean. An error
 * or state 3 ends the loading indicator, drops pending message 1 on timeoutHandler and clears the
 * allocator's listener, so that no further updates reach this object. State 3 saves the device
 * info in preferences and starts GameGmcgActivity with the play parameters as extras. State 1
 * turns the queue position and wait time into a QueueInfo for the queue dialog. Other states with
 * non-null info are ignored.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.QueueInfo
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.tencent.gamematrix.gmcg.api.GmCgError
import com.tencent.gamematrix.gmcg.api.GmCgPlayAllocatorListener
import com.tencent.gamematrix.gmcg.api.model.GmCgAllocateDeviceInfo
import com.privilin.cloudpc.android.utils.SpHelper
import com.blankj.utilcode.util.StringUtils

class AllocatorListener(
    private val activity: MainActivity
) : GmCgPlayAllocatorListener {

    override fun onGmCgAllocatorError(error: GmCgError) {
        LogUtils.d("--GMCG onGmCgAllocatorUpdate onGmCgAllocatorError == ${error.errorCode}, ${error.errorMsg}")
        activity.hideGlobalLoading()
        activity.timeoutHandler.removeMessages(1)
        val reportParams = mutableMapOf<String, String>()
        reportParams["errorCode"] = error.errorCode.toString()
        error.errorMsg?.let { reportParams["errorMsg"] = it }
        // Null links in these chains become the text "null" through toString. For example, a
        // missing thdPartnerInfo reports cid as "null" instead of leaving the key out.
        reportParams["cid"] = (activity.gamePlayBean.thdPartnerInfo?.cid).toString()
        reportParams["playPlatform"] = "txPioneer"
        reportParams["tx_game_id"] = (activity.gamePlayBean.thdPartnerInfo?.config?.gameId).toString()
        reportParams["gameName"] = (PcGameManager.gameId).toString()
        EventReporter.reportWithParams(ReportEvent.TX_GAME_PLAY_FAILED, reportParams)
        // If there is no error message, errorMsg.toString() puts the text "null" into the dialog
        // content.
        val content = StringUtils.getString(R.string.player_error_content, error.errorMsg.toString())
        val currentActivity = activity.currentActivity
        val title = StringUtils.getString(R.string.player_error_title, null)
        // The dialog's button callback is empty, so pressing it runs no extra action here.
        DialogManager.showOneButtonDialog(currentActivity, title, content) {
        }
        activity.playAllocator?.setPlayAllocatorListener(null)
    }

    override fun onGmCgAllocatorUpdate(
        allocateDeviceState: Int,
        allocateSuccess: Boolean,
        allocateDeviceInfo: GmCgAllocateDeviceInfo?
    ) {
        LogUtils.d("--GMCG onGmCgAllocatorUpdate allocateDeviceState == $allocateDeviceState")
        // Null info ends loading for any state, but it leaves the listener attached and the queue
        // dialog untouched.
        if (allocateDeviceInfo == null) {
            activity.hideGlobalLoading()
            activity.timeoutHandler.removeMessages(1)
            return
        }
        when (allocateDeviceState) {
            // Device allocated: launch the game screen
            3 -> {
                activity.hideGlobalLoading()
                activity.timeoutHandler.removeMessages(1)
                activity.queueDialog?.dismiss()
                activity.playAllocator?.setPlayAllocatorListener(null)
                // The preference write uses apply(), which writes asynchronously. Gson writes a
                // null mCgDeviceInfo as the JSON text "null".
                SpHelper.getInstance("").prefs.edit()
                    .putString("DEVICEINFO", Gson().toJson(allocateDeviceInfo.mCgDeviceInfo)).apply()
                val gmcgDeviceInfo = allocateDeviceInfo.mCgDeviceInfo
                val verifyInfo = activity.verifyInfo
                // The tip is non-empty only when alert and canDoNext are both true. For example,
                // alert true with canDoNext false or null gives an empty tip.
                val underageTip = if (verifyInfo != null) {
                    if (verifyInfo.alert == true && verifyInfo.canDoNext == true) {
                        verifyInfo.coverMessage ?: ""
                    } else ""
                } else ""
                val gamePlayBean = activity.gamePlayBean
                val computerBeanTitle = activity.clickComputerBean?.title ?: ""
                val logicGameId = activity.clickComputerBean?.logicGameId
                val intent = Intent(activity, GameGmcgActivity::class.java)
                intent.putExtra("KEY_BID", gamePlayBean.accessKeyID)
                intent.putExtra("KEY_CHANNEL", gamePlayBean.channelId)
                intent.putExtra("KEY_GAME_PKG_NAME", gamePlayBean.pkgName)
                intent.putExtra("KEY_PLAY_TIME", gamePlayBean.playTime)
                intent.putExtra("KEY_RUNNING_MILLISECONDS", gamePlayBean.runningMilliseconds)
                intent.putExtra("KEY_USER_STATUS", gamePlayBean.userStatus)
                // type and screenSetup default to an empty string, and roomId defaults to 0L, so
                // these three extras are never null.
                intent.putExtra("KEY_PLAY_TYPE", gamePlayBean.type ?: "")
                intent.putExtra("KEY_CTOKEN", gamePlayBean.ctoken)
                intent.putExtra("KEY_CID", gamePlayBean.thdPartnerInfo?.cid)
                intent.putExtra("KEY_APP_CHANNEL", gamePlayBean.appChannel)
                intent.putExtra("KEY_SCREEN_SETUP", gamePlayBean.screenSetup ?: "")
                intent.putExtra("KEY_TEAM_ROOM_ID", gamePlayBean.roomId ?: 0L)
                intent.putExtra("KEY_PLAY_TYPE_ARRIVED", gamePlayBean.playType)
                intent.putExtra("KEY_UNDERAGE_TIP", underageTip)
                intent.putExtra("KEY_NAME", computerBeanTitle)
                intent.putExtra("KEY_GAME_PLAY", gamePlayBean)
                intent.putExtra("KEY_MASTER_CID", gamePlayBean.masterCid)
                intent.putExtra("KEY_NEWS_LOGIC_GAMEID", logicGameId)
                // KEY_DEVICE_INFO is left out of the intent when the allocator gave no device
                // info.
                if (gmcgDeviceInfo != null) {
                    intent.putExtra("KEY_DEVICE_INFO", Gson().toJson(gmcgDeviceInfo))
                }
                LogUtils.e("3 clickComputerBean = $logicGameId")
                activity.startActivity(intent)
            }

            // Still waiting in the queue: show or refresh the queue dialog
            1 -> {
                // Without queue info, the update is dropped, and the dialog is neither created nor
                // refreshed.
                val gmcgPlayQueueInfo = allocateDeviceInfo.mCgPlayQueueInfo ?: return
                val waitPos = gmcgPlayQueueInfo.pWaitPos
                val waitSec = gmcgPlayQueueInfo.pWaitSec
                val queueInfo = QueueInfo()
                queueInfo.index = waitPos
                // Wait seconds are carried as text, so 90 becomes "90".
                queueInfo.time = waitSec.toString()
                // gamePlayBean is lateinit in MainActivity and cannot be checked with isInitialized from here
                val gamePlayBeanInitialized = try {
                    activity.gamePlayBean
                    true
                } catch (e: UninitializedPropertyAccessException) {
                    false
                }
                // If the bean is not set yet, this queue update is only logged and lost. A later
                // update can still create the dialog.
                if (!gamePlayBeanInitialized) {
                    LogUtils.e("showRealQueue", "showGmcgRealQueue gamePlayBean not initialized")
                } else {
                    // The dialog is built once and then reused. Later updates only pass it the new
                    // QueueInfo.
                    if (activity.queueDialog == null) {
                        // Members, or users with a positive coin balance, get isRequeue true. A
                        // null balance counts as 0, so a non-member with a null balance gets
                        // false.
                        val showMemberButton = UserManager.INSTANCE.isMember || (UserManager.getUserCoinBalance() ?: 0L) > 0
                        val interfaceIdBak = activity.gamePlayBean.interfaceId
                        activity.queueDialog = DialogManager.showQueueDialog(
                            activity = activity.currentActivity,
                            lifecycleScope = activity.lifecycleScope,
                            queueInfo = queueInfo,
                            skuName = activity.skuName,
                            isQrCode = false,
                            checkInfo = activity.gamePlayBean.queueCheckInfo,
                            computerId = activity.gamePlayBean.cloudComputerId,
                            isRequeue = showMemberButton,
                            queueType = interfaceIdBak,
                            retry = MainResetLambda(activity),
                            result = QueuePaySuccessCallback(activity),
                            cancel = null
                        )
                    } else {
                        activity.queueDialog?.updateQueueInfo(queueInfo)
                        // A dialog that was dismissed is shown again on the next queue update.
                        if (activity.queueDialog?.isShowing != true) {
                            activity.queueDialog?.show()
                        }
                    }
                }
            }
        }
    }
}
