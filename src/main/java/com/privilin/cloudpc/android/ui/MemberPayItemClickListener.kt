/*
 * Handles taps on member group items for MemberPayActivity.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.ui.adapter.MemberGroupAdapter

class MemberPayItemClickListener(
    private val activity: MemberPayActivity
) : MemberGroupAdapter.OnItemClickListener2 {

    override fun onClickItem(position: Int) {
        // Tapping the position that is already selected does nothing, so that group is not
        // selected again.
        if (activity.selectedPosition == position) return
        MemberPayActivity.selectMemberGroup(activity, position, true)
    }
}
