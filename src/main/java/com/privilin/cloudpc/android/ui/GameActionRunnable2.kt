/*
 * Runs one of several UI or streaming-session actions on a GameActivity, chosen by the integer
 * actionId in a single when block, and it touches views, so it has to run on the main thread. Case
 * 0 resets zoom and pan and then posts a new instance with id 13 to sync the zoom container size
 * once layout has run. Case 7 sends a message through videoView and reschedules
 * activity.gamepadMenuTask on activity.handler while activity.maxRetryCount stays positive,
 * lowering it each time. Ids with no branch of their own fall to else, which does the same as 14.
 */
package com.privilin.cloudpc.android.ui

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import app.ui.binding.GameActivityBinding
import com.blankj.utilcode.util.LogUtils
import com.privilin.hmcp.widgets.beans.VirtualOperateType
import app.event.GameEndEvent
import org.json.JSONObject
import com.blankj.utilcode.util.ScreenUtils

class GameActionRunnable2(
    val activity: GameActivity, val actionId: Int
) : Runnable {

    override fun run() {
        when (actionId) {
            // Zoom and pan are reset without animation. requestLayout only schedules a pass, so
            // case 13 runs 100 ms later to read the new width and height.
            0 -> {
                // 重置缩放比例
                (activity.binding as GameActivityBinding).zoomLayout.zoomTo(1f, false)
                // 平移回原点
                (activity.binding as GameActivityBinding).zoomLayout.panTo(0f, 0f, false)
                (activity.binding as GameActivityBinding).zoomLayout.requestLayout()
                // 稍后同步缩放容器尺寸
                Handler(Looper.getMainLooper()).postDelayed(GameActionRunnable2(activity, 13), 100L)
            }

            1 -> {
                (activity.binding as GameActivityBinding).zoomLayout.zoomTo(1f, false)
            }

            2 -> {
                // Cases 2 and 3 do the same thing: they only clear the panning flag.
                activity.isPanning = false
            }

            3 -> {
                activity.isPanning = false
            }

            4 -> {
                // This skips the flag change on a window that is already finishing or destroyed.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val decorView = activity.getWindow().getDecorView()
                    // Immersive sticky hides the status and navigation bars, which come back
                    // briefly after a swipe. The layout flags keep the content sized as if the
                    // bars were hidden.
                    decorView.setSystemUiVisibility((View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE))
                }
            }

            5 -> {
                var clipboardText: kotlin.String? = null
                try {
                    val clipboard: android.content.ClipboardManager? =
                        activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager?
                    val clip: android.content.ClipData? = clipboard?.getPrimaryClip()
                    // Only the first clip item is read, and coerceToText turns non-text items into
                    // text.
                    if (clip != null && clip.getItemCount() > 0) {
                        val item = clip.getItemAt(0)
                        if (item != null) {
                            clipboardText = item.coerceToText(activity).toString()
                        }
                    }
                } catch (e: Exception) {
                    // If reading fails, clipboardText stays null.
                    android.util.Log.w("ClipboardManagerUtil", "Error getting clipboard text", e)
                }
                // gameId is overwritten even when clipboardText is null.
                activity.gameId = clipboardText
                LogUtils.d(activity.TAG, "--clipboardData ==" + activity.gameId)
                // gameName keeps the last text that was sent. If the clipboard holds "abc" on two
                // runs, the first run sends it and stores it, and the second run skips.
                if (!TextUtils.isEmpty(activity.gameId) && activity.gameId != activity.gameName) {
                    activity.gameName = activity.gameId
                    activity.sendClipboardMessage(activity.gameId!!)
                }
            }

            6 -> {
                activity.getUserCoinInfo(GameEndEvent(1))
            }

            7 -> {
                val root = JSONObject()
                val body = JSONObject()
                // If gamePlay is null, org.json put with a null value leaves that key out, so body
                // can end up empty.
                body.put("userId", if (activity.gamePlay != null) activity.gamePlay!!.testUserId else null)
                body.put("userToken", if (activity.gamePlay != null) activity.gamePlay!!.testUserToken else null)
                body.put(
                    "account", if (activity.gamePlay != null) activity.gamePlay!!.testUserId else null
                )
                root.put("body", body)
                // msgId is the current time in milliseconds as a string, and the log line below
                // reads it back.
                root.put("msgId", System.currentTimeMillis().toString())
                root.put("msgType", 99101)
                LogUtils.d(activity.logTag, "--sendMessage sendLogin msgId == " + root.optString("msgId"))
                // The send is skipped when videoView is null, but the retry scheduling below still
                // runs.
                if (activity.videoView != null) {
                    activity.videoView!!.sendMessage(
                        root.toString(),
                        com.privilin.hmcp.enums.MessageType.PAY_TYPE,
                        GameSendMessageListener(activity, root, 1)
                    )
                }

                // With maxRetryCount 3, the task is rescheduled three times (3→2, 2→1, 1→0) and
                // the fourth run only cancels it. Calling removeCallbacks first keeps at most one
                // copy pending.
                var retry = activity.maxRetryCount
                val loopHandler = activity.handler
                val task = activity.gamepadMenuTask
                if (retry <= 0) {
                    loopHandler.removeCallbacks(task)
                } else {
                    retry--
                    activity.maxRetryCount = retry
                    loopHandler.removeCallbacks(task)
                    loopHandler.postDelayed(task, 2000)
                }
            }

            8 -> {
                // Cases 8 and 18 both turn off the virtual controls.
                activity.videoView?.setVirtualDeviceType(VirtualOperateType.NONE)
            }

            9 -> {
                activity.videoView?.setVirtualDeviceType(VirtualOperateType.VIRTUAL_STICK_XBOX)
            }

            10 -> {
                activity.videoView?.setVirtualDeviceType(VirtualOperateType.VIRTUAL_KEYBOARD)
            }

            11 -> {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.finish()
                }
            }

            12 -> {
                // The position callback is on only while the mouse jumps to the screen centre. For
                // a 1080x2400 screen, integer division gives (540, 1200).
                activity.videoView?.setMousePositionCallbackEnabled(true)
                activity.videoView?.setMouseAbsolutePosition(
                    ScreenUtils.getScreenWidth() / 2,
                    ScreenUtils.getScreenHeight() / 2
                )
                activity.videoView?.setMousePositionCallbackEnabled(false)
            }

            13 -> {
                val zl = (activity.binding as GameActivityBinding).zoomLayout
                // A zoom layout that has not been measured yet reports 0, so the size sync is
                // skipped.
                if (zl.getWidth() > 0 && zl.getHeight() > 0) {
                    zl.getEngine().setContainerSize(zl.getWidth(), zl.getHeight(), true)
                }
            }

            14 -> {
                activity.showAntiAddictionTip()
            }

            15 -> {
                (activity.binding as GameActivityBinding).zoomLayout.zoomTo(1f, false)
            }

            16 -> {
                // Cases 16 and 17 do the same thing. They need cloudPcId to be set, because !!
                // throws otherwise.
                activity.getWeBuffCmd(activity.cloudPcId!!, activity.ctoken)
            }

            17 -> {
                activity.getWeBuffCmd(activity.cloudPcId!!, activity.ctoken)
            }

            18 -> {
                activity.videoView?.setVirtualDeviceType(VirtualOperateType.NONE)
            }

            19 -> {
                (activity.binding as GameActivityBinding).loadingIcon.setVisibility(View.GONE)
            }

            else -> {
                // Any other id, such as 20 or -1, does the same as case 14.
                activity.showAntiAddictionTip()
            }

        }
    }
}
