/*
 * Handles every button on the group chat settings screen with one class, where the constructor's
 * action code picks the behaviour. The mute and pin toggles flip the switch's selected state
 * first, then send the new value to the Tencent IM SDK with a callback object built from the
 * activity and that value. Leaving the group opens a CommonDialog whose right button is a
 * GroupChatDialogAction with actionType 1 for an owner's dissolve or 0 for a member's quit. Codes
 * outside 0 to 6 toggle the member list expansion.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.tencent.imsdk.v2.V2TIMManager

/**
 * GroupChatSettingsActivity 中各按钮的点击处理，由 action 区分按钮。
 */
class GroupChatClickListener(
    private val activity: GroupChatSettingsActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // 返回
                activity.finish()
            }
            1 -> {
                // 消息免打扰
                val isSelected = !activity.binding.muteSwitch.isSelected
                activity.binding.muteSwitch.isSelected = isSelected
                if (!activity.groupId.isNullOrEmpty()) {
                    // 选中时接收选项为 2，否则为 0
                    V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(
                        activity.groupId,
                        if (isSelected) 2 else 0,
                        MuteSettingCallback(activity, isSelected)
                    )
                }
            }
            2 -> {
                // 置顶聊天
                val isSelected = !activity.binding.pinnedSwitch.isSelected
                activity.binding.pinnedSwitch.isSelected = isSelected
                // 设置置顶聊天
                val conversationID = activity.conversationId ?: "group_${activity.groupId}"
                if (!conversationID.isNullOrEmpty()) {
                    V2TIMManager.getConversationManager().pinConversation(
                        conversationID, isSelected, TopChatCallback(activity, isSelected)
                    )
                }
            }
            3 -> {
                // 点击举报
                val reportMsg = "点击举报，群ID: ${activity.groupId}, 群名称: ${activity.groupName}"
                com.blankj.utilcode.util.LogUtils.d(
                    activity.className,
                    reportMsg
                )
            }
            4 -> {
                // 退出此群，如果是群主类型 action 设为 1
                if (activity.isGroupOwner) {
                    if (!activity.groupId.isNullOrEmpty()) {
                        val builder = CommonDialog.Builder(activity)
                        builder.title = "确定解散此群聊？"
                        builder.message = "所有成员将退出此群，无法收发消息"
                        builder.leftText = "取消"
                        builder.rightText = "解散"
                        builder.rightListener = GroupChatDialogAction(activity, actionType = 1)
                        val dialog = builder.build()
                        dialog.show()
                    }
                } else {
                    if (!activity.groupId.isNullOrEmpty()) {
                        val builder = CommonDialog.Builder(activity)
                        builder.title = "确定退出此群聊？"
                        builder.message = "你将无法收到该群的消息"
                        builder.leftText = "取消"
                        builder.rightText = "确定"
                        builder.rightListener = GroupChatDialogAction(activity, actionType = 0)
                        val dialog = builder.build()
                        dialog.show()
                    }
                }
            }
            // Codes 5 and 6 both lead to the same shareInvite call.
            5 -> {
                activity.shareInvite()
            }
            6 -> {
                activity.shareInvite()
            }
            else -> {
                // 切换状态并刷新成员列表
                activity.isExpanded = !activity.isExpanded

                // 通知适配器更新状态
                activity.memberAdapter?.let {
                    // The adapter's flag is set before notifyDataSetChanged, so the rebind uses
                    // the new state. updateMembers then gets the same flag, and the more-button
                    // visibility is refreshed last.
                    it.isExpanded = activity.isExpanded
                    it.notifyDataSetChanged()
                }
                activity.memberAdapter?.updateMembers(activity.memberList, activity.isExpanded)
                activity.updateMoreButtonVisibility()
            }
        }
    }
}
