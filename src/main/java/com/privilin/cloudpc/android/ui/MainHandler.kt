/*
 * Handler on the given looper that treats message 1 as a failed game start: it releases the video
 * view, clears loading indicators and shows a failure dialog. Other what values go to the base
 * Handler. Messages that arrive once the activity is finishing or destroyed are dropped. When a
 * room is current, the room failure dialog offers reopening or refreshing. Otherwise a one-button
 * error dialog runs PostSessionEventAction on confirm.
 */
package com.privilin.cloudpc.android.ui

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.dialog.CommonOneButtonDialog
import com.privilin.cloudpc.android.dialog.DialogActionListener
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.utils.CloudPlayerManager
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.mobile.R

class MainHandler(val activity: MainActivity, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        when (msg.what) {
            1 -> {
                CloudPlayerManager.getInstance(activity).videoView?.release()                //当前视图可能未及时更换removeFromParent,主动释放一次
                CloudPlayerManager.getInstance(activity).releaseVideoView()
                
                // Checked again after the player release, so loading UI and dialogs are never
                // touched on a dying activity.
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
                
                activity.dismissLoading()
                activity.hideGlobalLoading()
                
                // A null roomDetail or id counts as 0, which falls through to the plain error
                // dialog.
                if ((PcGameManager.roomDetail?.id ?: 0L) > 0L) {
                    
                    DialogManager.showRoomGameStartFailedDialog(
                      activity.currentActivity,
                      OpenRoomFromPlayLambda(activity),
                      RoomRefreshAction(activity)
                    )
                } else {
                    // currentActivity may be a different screen than activity, so its own liveness
                    // is tested below.
                    val currentActivity = activity.currentActivity
                    val block = PostSessionEventAction
                    // only show the start failure dialog on a live activity
                    if (!currentActivity.isFinishing && !currentActivity.isDestroyed) {
                        // Other open dialogs are closed first so the error dialog is not stacked
                        // over them.
                        DialogManager.dismissAll()
                        val builder = CommonOneButtonDialog.Builder(currentActivity)
                        builder.title = StringUtils.getString(R.string.player_error_title, null)
                        builder.buttonText = StringUtils.getString(R.string.client_confirm, null)
                        builder.confirmListener = DialogActionListener(block, 0)
                        builder.build().show()
                    }
                }
            }
            
            else -> {
                super.handleMessage(msg)
            }
        }
    }
}
