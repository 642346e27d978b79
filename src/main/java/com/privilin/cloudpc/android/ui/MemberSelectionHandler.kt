/*
 * Keeps the selected-avatar strip in step with the member list's checkboxes, and refreshes the add
 * button after each toggle.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.GroupMemberItem

class MemberSelectionHandler(private val activity: AddGroupMemberActivity) : Function2<GroupMemberItem, Boolean, Unit> {
    override fun invoke(
        member: GroupMemberItem,
        isChecked: Boolean
    ) {
        // The `member` and `isChecked` arguments are ignored. The selection is rebuilt in full
        // from the adapter's checked set each time, so duplicates or stale entries cannot build
        // up.
        val checkedMembers = activity.memberAdapter.getCheckedMembers()
        val avatarAdapter = activity.selectedAvatarAdapter
        avatarAdapter.selectedMembers.clear()
        avatarAdapter.selectedMembers.addAll(checkedMembers)
        avatarAdapter.notifyDataSetChanged()
        activity.updateAddButton()
    }
}
