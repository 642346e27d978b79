/*
 * A checked-state callback given to each member row. It stores the new state on the member, then
 * tells the adapter's listener, in that order, so the listener sees the updated flag.
 */
package com.privilin.cloudpc.android.ui.adapter

import com.privilin.cloudpc.android.network.entity.GroupMemberItem

class MemberCheckedCallback(
    private val member: GroupMemberItem,
    private val adapter: GroupMemberAdapter
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        member.isChecked = checked
        adapter.onItemCheckedChange(member, checked)
    }
}
