/*
 * On each member check change, rebuilds the selected-avatar list from all members the member
 * adapter reports as checked, redraws that list in full, then refreshes the remove button.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.GroupMemberItem

class RemoveGroupMemberCallback(private val activity: RemoveGroupMemberActivity) : (GroupMemberItem, Boolean) -> Unit {
    override fun invoke(memberItem: GroupMemberItem, isChecked: Boolean) {
        with(activity) {
            val checkedMembers = memberAdapter.getCheckedMembers()
            selectedAvatarAdapter.apply {
                // Clearing before addAll keeps the avatar row an exact copy of the checked set,
                // with no leftovers from earlier toggles.
                selectedMembers.clear()
                selectedMembers.addAll(checkedMembers)
                notifyDataSetChanged()
            }
            updateRemoveButton()
        }
    }

}
