/*
 * Handles clicks on the chat screen, with one listener class serving several views and the
 * constructor's action code choosing the behaviour. It reads the peer's state from the activity
 * (deregistered, frozen, relation status, ids) and then closes the screen, opens the profile or
 * settings, starts a follow or unfollow coroutine on the activity's lifecycle scope, or starts the
 * image picker after a storage-permission check. Follow and unfollow run in lifecycleScope, so
 * they are cancelled if the activity is destroyed.
 */
package com.privilin.cloudpc.android.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import app.callbacks.CallbackHub
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.privilin.cloudpc.android.utils.ToastUtils2

class C2CChatClickListener(val activity: C2CChatActivity, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Action 0 closes the screen, 1 opens the profile, 2 toggles following, 3 opens the chat
        // settings, and any other value starts the image-picking flow.
        when (action) {
            0 -> {
                activity.finish()
            }

            1 -> {
                // When the peer is deregistered, actions 1, 2 and 3 show only the composer hint
                // toast and return before doing any work or reporting.
                if (activity.peerDeregistered) {
                    ToastUtils2.show(
                        StringUtils.getString(R.string.chat_peer_deregistered_composer_hint)
                    )
                    return
                }
                // A blank target id silently does nothing, because there is no profile to open.
                if (activity.targetUserId.isNotBlank()) {
                    UserProfileActivity.launch(activity, activity.targetUserId, false)
                }
            }

            2 -> {
                if (activity.peerDeregistered) {
                    ToastUtils2.show(
                        StringUtils.getString(R.string.chat_peer_deregistered_composer_hint)
                    )
                    return
                }
                // Relation statuses 0 and 2 report a click event and then follow; 1 and 3
                // unfollow. Any other status does nothing.
                when (activity.relationStatus) {
                    0 -> {
                        DialogHelper.reportLogEvent(
                            "user", activity.targetUserId, EventReporter,
                            ReportEvent.MESSAGE_FOLLOW_CLICK
                        )
                        // The coroutine reads relationStatus only when it starts. From this branch
                        // it normally passes 1, unless the status has changed to 2 by then, in
                        // which case it passes 3.
                        activity.lifecycleScope.launch { FollowUserCoroutine3(activity.targetUserId, activity, if (activity.relationStatus == 2) 3 else 1).execute() }
                    }

                    1 -> {
                        // Status 1 passes 0 to the unfollow coroutine, while status 3 below passes
                        // 2.
                        activity.lifecycleScope.launch { UnfollowUserCoroutine2(activity.targetUserId, activity, 0).unfollow() }
                    }

                    2 -> {
                        DialogHelper.reportLogEvent(
                            "user", activity.targetUserId, EventReporter,
                            ReportEvent.MESSAGE_FOLLOWBACK_CLICK
                        )
                        // Same call as in status 0. Here the status is normally still 2, so the
                        // third argument becomes 3.
                        activity.lifecycleScope.launch { FollowUserCoroutine3(activity.targetUserId, activity, if (activity.relationStatus == 2) 3 else 1).execute() }
                    }

                    3 -> {
                        activity.lifecycleScope.launch { UnfollowUserCoroutine2(activity.targetUserId, activity, 2).unfollow() }
                    }
                }
            }

            3 -> {
                if (activity.peerDeregistered) {
                    ToastUtils2.show(
                        StringUtils.getString(R.string.chat_peer_deregistered_composer_hint)
                    )
                    return
                }
                DialogHelper.reportLogEvent(
                    "user",
                    activity.targetUserId,
                    EventReporter,
                    ReportEvent.MESSAGE_SETUP_CLICK
                )
                // The settings screen receives the peer's id, name, icon and the conversation id
                // as extras under these key strings. Any code that reads them must use identical
                // keys.
                val intent = Intent(activity, C2CChatSettingsActivity::class.java)
                intent.putExtra("target_user_id", activity.targetUserId)
                intent.putExtra("target_user_name", activity.targetUserName)
                intent.putExtra("target_user_icon", activity.targetUserIcon)
                intent.putExtra("conversation_id", activity.conversationId)
                activity.startActivity(intent)
            }

            else -> {
                // The image flow continues only when the peer is not deregistered and it is not
                // the case that chat is allowed with an unfrozen peer. Otherwise it returns
                // without reporting.
                if ((activity.canChat() && !activity.peerFrozen) || activity.peerDeregistered ||
                    (activity.canChat() && !activity.peerFrozen)
                ) {
                    return
                }
                DialogHelper.reportLogEvent(
                    "user", activity.targetUserId, EventReporter,
                    ReportEvent.MESSAE_SEND_IMG_CLICK
                )
                // Android 13 (TIRAMISU) replaced broad storage reads with media-specific
                // permissions, so the permission to check depends on the OS level.
                val result = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                } else {
                    ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.READ_MEDIA_IMAGES
                    )
                }
                LogUtils.d("selectImage2Upload: checkResult = $result, version = ${Build.VERSION.SDK_INT}")
                // 检查是否已经拥有存储权限
                if (result == PackageManager.PERMISSION_GRANTED) {
                    activity.openGalleryPicker()
                } else {
                    // 如果没有存储权限，显示提示对话框
                    val dialog = CommonDialog.Builder(activity)
                    dialog.message = StringUtils.getString(R.string.feed_back_permission_tips)
                    dialog.leftText = StringUtils.getString(R.string.cancel)
                    dialog.rightText = StringUtils.getString(R.string.feed_back_permission_ok)
                    dialog.leftListener = CallbackHub(23)
                    // The confirm button's callback gets the activity and action 1; the cancel
                    // button uses CallbackHub(23).
                    dialog.rightListener = DialogConfirmCallback(
                        activity,
                        1
                    )
                    dialog.build().show()
                }
            }
        }
    }
}
