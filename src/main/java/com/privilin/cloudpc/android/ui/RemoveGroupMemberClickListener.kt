/*
 * Click listener for the remove member screen. Mode 0 closes the activity, and any other mode
 * opens a cancel/confirm dialog that is given RemoveMembersAction for the chosen members.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.mobile.R

class RemoveGroupMemberClickListener(private val activity: RemoveGroupMemberActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> activity.finish()
            else -> DialogManager.showCancelConfirmDialog(
                activity,
                "确定移除群成员？",
                StringUtils.getString(R.string.client_confirm),
                null,
                RemoveMembersAction(activity)
            )
        }
    }
}
