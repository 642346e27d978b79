/*
 * Handles clicks on the group chat screen. Each listener instance is bound to one action code, and
 * onClick branches on that code to do one of these: finish the activity, open the settings screen
 * with the group's identity, jump to an @-mention, hide the invite banner, or only log. Any code
 * outside 0 to 5 falls through to image picking, which runs only when UserManager.hasTimeBalance()
 * returns false and checks the read-images permission first. The @-mention branch reads and
 * updates unreadAtCount and lastRefreshTime on the activity, with -1 meaning that no hint is
 * pending.
 */
package com.privilin.cloudpc.android.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.extra.PermissionUtils

/**
 * 群聊界面点击监听器
 */
class GroupChatClickListener2(
    private val activity: GroupChatActivity,
    private val action: Int
) : View.OnClickListener {
    /**
     * Action codes are passed to the constructor. A new code added here also needs its own branch
     * below, or it will be handled as image picking.
     */
    companion object {
        const val ACTION_BACK = 0                    // 返回按钮
        const val ACTION_SETTINGS = 1                // 设置按钮
        const val ACTION_AT_ME_HINT = 2              // "有人@我"提示点击
        const val ACTION_HANDLE_JOIN_REQUEST = 3     // 处理加入群申请按钮
        const val ACTION_CLOSE_INVITE_BANNER = 4     // 关闭邀请横幅按钮
        const val ACTION_INVITE_TO_GROUP = 5         // 邀请进群按钮
    }

    override fun onClick(v: View?) {
        when (action) {
            ACTION_BACK -> {
                // 返回按钮
                activity.finish()
            }
            ACTION_SETTINGS -> {
                // 跳转到群聊设置界面
                val intent = Intent(activity, GroupChatSettingsActivity::class.java).apply {
                    // These extras carry the group's id, name, icon and conversation id, and the
                    // settings screen must read them under the same key strings.
                    putExtra("group_id", activity.groupId)
                    putExtra("group_name", activity.groupName)
                    putExtra("group_icon", activity.groupIcon)
                    putExtra("conversation_id", activity.conversationId)
                }
                activity.startActivity(intent)
            }
            ACTION_AT_ME_HINT -> {
                // 点击"有人@我"提示，跳转到最近一条@消息位置
                if (activity.unreadAtCount >= 0) {
                    // toList takes a copy, so the scan below works on a fixed list even if the
                    // adapter's messages change.
                    val msgs = activity.adapter.messages.toList()
                    var targetIndex = activity.unreadAtCount
                    // 如果unreadAtCount不小于消息列表长度，说明需要重新计算
                    if (targetIndex >= msgs.size) {
                        // 从前往后找第一条晚于上次记录时间的@我消息
                        targetIndex = -1
                        for (i in msgs.indices) {
                            val msg = msgs[i]
                            if (msg.timestamp > activity.lastRefreshTime && activity.isAtMe(msg)) {
                                targetIndex = i
                                break
                            }
                        }
                        // 如果没有找到，隐藏提示
                        if (targetIndex < 0) {
                            activity.mBinding.atMeHint.visibility = View.GONE
                            activity.unreadAtCount = -1
                            return
                        }
                        activity.unreadAtCount = targetIndex
                    }
                    // 跳转到消息位置
                    val targetMsg = msgs.getOrNull(targetIndex)
                    targetMsg?.let {
                        activity.lastRefreshTime = it.timestamp
                    }
                    // The scroll is queued on the chat list with post and given action code 5, and
                    // the group is then marked read.
                    activity.mBinding.chatList.post(GroupChatActionRunnable(activity, 5))
                    activity.markGroupRead()
                    // 隐藏提示
                    activity.mBinding.atMeHint.visibility = View.GONE
                    // Resetting to -1 makes a second tap on a stale hint do nothing.
                    activity.unreadAtCount = -1
                }
            }
            // This branch only logs the pending application count; no screen is opened.
            ACTION_HANDLE_JOIN_REQUEST -> {
                // 点击处理申请加入群聊按钮
                LogUtils.d(
                    activity.className,
                    "处理申请加入群聊，待处理申请数: ${activity.pendingApplications.size}"
                )
            }
            ACTION_CLOSE_INVITE_BANNER -> {
                // 点击关闭刚刚将好友拉进群聊的提示
                activity.mBinding.tvInviteToGroup.visibility = View.GONE
            }
            ACTION_INVITE_TO_GROUP -> {
                // 邀请好友进群，仅记录日志
                LogUtils.d(activity.className, "邀请好友进群，群ID: ${activity.groupId}")
            }
            else -> {
                // 选择图片，未授权时先申请读取图片权限
                if(!UserManager.hasTimeBalance()) {
                    // Android 13 (TIRAMISU) uses READ_MEDIA_IMAGES for image access in place of
                    // READ_EXTERNAL_STORAGE, so the permission requested depends on the SDK level.
                    val permission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    } else {
                        Manifest.permission.READ_MEDIA_IMAGES
                    }
                    // If the permission is already granted the picker opens at once; otherwise
                    // GroupChatPermissionListener receives the outcome of the request.
                    if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                        activity.openImagePicker()
                    } else {
                        PermissionUtils.requestMultiplePermissions(
                            activity,
                            GroupChatPermissionListener(activity),
                            arrayOf(permission)
                        )
                    }
                }
            }
        }
    }
}
