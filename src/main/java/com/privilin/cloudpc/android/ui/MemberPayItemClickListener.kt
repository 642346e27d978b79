package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.ui.adapter.MemberGroupAdapter

class MemberPayItemClickListener(
    private val activity: MemberPayActivity
) : MemberGroupAdapter.OnItemClickListener {

    override fun onClickItem(position: Int) {
        // Tapping the group that is already selected does nothing, so no redundant reselect runs.
        if (activity.selectedPosition == position) return
        activity.selectMemberGroup(position, true)
    }
}
