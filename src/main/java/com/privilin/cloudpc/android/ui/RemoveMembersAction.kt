/*
 * Removes the members checked in the adapter from the activity's group, as a no-argument action.
 * An empty selection only shows a prompt. Otherwise the checked members' uids go to the IM SDK's
 * kick call, and RemoveMemberCallback handles the result.
 */
package com.privilin.cloudpc.android.ui

import com.tencent.imsdk.v2.V2TIMManager
import com.privilin.cloudpc.android.utils.ToastUtils2

class RemoveMembersAction(private val activity: RemoveGroupMemberActivity) : () -> Unit {
    override fun invoke() {
        val adapter = activity.memberAdapter
        val checkedMembers = adapter.getCheckedMembers()
        if (checkedMembers.isEmpty()) {
            ToastUtils2.show("请选择要移除的成员")
        } else {
            val memberUserIds = checkedMembers.map { it.uid }
            ToastUtils2.show("正在移除成员...")
            V2TIMManager.getGroupManager().kickGroupMember(activity.groupId, memberUserIds, "",
                RemoveMemberCallback(activity)
            )
        }
    }
}
