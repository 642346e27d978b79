/*
 * Handles clicks on the add-member screen with an action code fixed at construction: 0 closes the
 * activity, and any other value checks the members ticked in the adapter. When some are ticked and
 * they fit the group's limit, it invites their uids through the IM SDK group manager, which
 * reports back to InviteMembersCallback.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.tencent.imsdk.v2.V2TIMManager
import com.privilin.cloudpc.android.utils.ToastUtils2

class AddGroupMemberClickListener(
    private val activity: AddGroupMemberActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> activity.finish()
            else -> {
                val selectedMembers = activity.memberAdapter.getCheckedMembers()
                if (selectedMembers.isEmpty()) {
                    ToastUtils2.show("请选择要添加的成员")
                } else {
                    // The strict > lets the group fill to exactly its limit: 48 + 2 against a
                    // limit of 50 passes, while 48 + 3 does not.
                    val size = selectedMembers.size
                    // The group cannot take more members than its limit
                    if (activity.memberCount + size > activity.maxMemberCount) {
                        ToastUtils2.show("该群已满员，暂时无法加入新成员")
                    } else {
                        val userIds = selectedMembers.map { it.uid }
                        ToastUtils2.show("正在添加成员...")
                        V2TIMManager.getGroupManager()
                            .inviteUserToGroup(activity.groupId, userIds, InviteMembersCallback(activity))
                    }
                }
            }
        }
    }
}
