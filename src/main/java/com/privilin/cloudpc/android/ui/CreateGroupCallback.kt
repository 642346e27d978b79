/*
 * Handles the IM SDK result of creating a group for CreateAndEditGroupActivity. On success the
 * data is read as the group ID and a toast is shown; a non-null ID opens GroupChatActivity with
 * that ID and groupName. On error the code and description are logged and toasted, and the
 * activity stays open.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * 创建群聊回调。
 */
class CreateGroupCallback(
    private val activity: CreateAndEditGroupActivity
) : V2TIMValueCallback<Any?> {

    override fun onSuccess(data: Any?) {
        val groupId = data as String?
        LogUtils.d(activity.className, "创建群聊成功, groupId: $groupId")
        ToastUtils2.show("创建群聊成功")
        if (groupId != null) {
            val intent = Intent(activity, GroupChatActivity::class.java)
            intent.putExtra("group_id", groupId)
            intent.putExtra("group_name", activity.groupName)
            intent.putExtra("group_icon", null as String?)
            intent.putExtra("conversation_id", null as String?)
            activity.startActivity(intent)
        }
        // This runs even when groupId is null, so the screen closes with no chat opened.
        activity.finish()
    }

    override fun onError(code: Int, desc: String?) {
        LogUtils.e(activity.className, "创建群聊失败, code: $code, desc: $desc")
        ToastUtils2.show("创建群聊失败: $desc")
    }
}
