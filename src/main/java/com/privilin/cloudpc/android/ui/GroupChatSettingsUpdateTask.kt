/*
 * Runnable that refreshes GroupChatSettingsActivity's views according to the integer type given
 * when it is built. Type 0 sets up the owner and admin controls, types 1 and 2 reset the member
 * header and list, and type 3 or any other value refreshes the unread badge. The activity's flags
 * and counts are read when run() executes, so they must be set before then.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.tencent.imsdk.v2.V2TIMManager

class GroupChatSettingsUpdateTask(
    private val activity : GroupChatSettingsActivity,
    private val type : Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                // Owners get the disband label, and everyone else gets the quit label.
                val actionText = if (activity.isGroupOwner) "解散群聊"
                else "退出群聊"
                activity.mBinding.tvGroupAction.text = actionText

                if (activity.isGroupOwner || activity.isAdmin) {
                    activity.mBinding.llAdminSection.visibility = View.VISIBLE
                    activity.mBinding.tvAdminStatus.text = if (activity.hasAdminPriority) "已设置" else "未设置"

                    if (!activity.groupId.isNullOrEmpty()) {
                        // The application list is fetched only for an owner or admin whose groupId
                        // is non-empty, and the callback receives the activity so it can act on
                        // the result.
                        V2TIMManager.getGroupManager().getGroupApplicationList(GroupApplicationCallback(activity))
                    }
                } else {
                    activity.mBinding.llAdminSection.visibility = View.GONE
                }
            }
            // Type 2 shows memberCount in the header while type 1 shows zero; both give the
            // adapter an empty list, and a null adapter is skipped.
            2 -> {
                activity.mBinding.tvGroupMember.text =
                    "群成员(${activity.memberCount})"
                activity.memberAdapter?.updateMembers(
                    emptyList(),
                    activity.canManageMembers
                )
                activity.updateMoreButtonVisibility()
            }
            1 -> {
                activity.mBinding.tvGroupMember.text = "群成员(0)"
                activity.memberAdapter?.updateMembers(
                    emptyList(),
                    activity.canManageMembers
                )
                activity.updateMoreButtonVisibility()
            }
            // Type 3 and every unmatched type take the same path.
            3 -> GroupChatSettingsActivity.updateUnreadBadge(activity)
            else -> GroupChatSettingsActivity.updateUnreadBadge(activity)
        }
    }
}
