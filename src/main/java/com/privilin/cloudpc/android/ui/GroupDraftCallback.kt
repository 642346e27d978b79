/*
 * IM SDK callback for saving a group conversation draft that only logs the outcome: errors with
 * their code and description, and successes with the draft text, both tagged with the activity's
 * class name and the conversation ID.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMCallback

class GroupDraftCallback(
    val activity: GroupChatActivity,
    val conversationId: String,
    val draftText: String
) : V2TIMCallback {
    override fun onError(code: Int, desc: String?) {
        LogUtils.e(activity.className, "保存草稿失败, code:$code, desc:$desc, conversationID=$conversationId")
    }

    override fun onSuccess() {
        LogUtils.d(activity.className, "保存草稿成功: conversationID=$conversationId, draftText=$draftText")
    }
}
