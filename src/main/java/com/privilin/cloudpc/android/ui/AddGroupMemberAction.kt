/*
 * Click action for group chat settings that opens AddGroupMemberActivity for the current group, or
 * shows a toast when the group id is missing.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import android.text.TextUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class AddGroupMemberAction(private val activity: GroupChatSettingsActivity) : () -> Unit {
    override fun invoke() {
        // TextUtils.isEmpty covers both null and "", so the !! below cannot throw. The result
        // comes back to the settings activity under request code 200.
        if (!TextUtils.isEmpty(activity.groupId)) {
            val currentGroupId = activity.groupId!!
            val intent = Intent(activity, AddGroupMemberActivity::class.java)
            intent.putExtra("extra_group_id", currentGroupId)
            activity.startActivityForResult(intent, 200)
        } else {
            ToastUtils2.show("群ID为空，无法添加成员")
        }
    }
}
