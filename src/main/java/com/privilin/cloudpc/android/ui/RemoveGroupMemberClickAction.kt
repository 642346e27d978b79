/*
 * Opens RemoveGroupMemberActivity for the settings screen's group, passing the ID as
 * extra_group_id with request code 201. A null or empty group ID only shows a toast.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import android.text.TextUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class RemoveGroupMemberClickAction(private val activity: GroupChatSettingsActivity) : () -> Unit {
    override fun invoke() {
        if (!TextUtils.isEmpty(activity.groupId)) {
            val gid = activity.groupId!!
            val intent = Intent(activity, RemoveGroupMemberActivity::class.java)
            intent.putExtra("extra_group_id", gid)
            activity.startActivityForResult(intent, 201)
        } else {
            ToastUtils2.show("群ID为空，无法移除成员")
        }
    }
}
