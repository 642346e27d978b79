/*
 * Logs the result of an IM SDK call that clears one conversation's draft, tagging each log line
 * with the owning activity's class name and the conversation ID.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMCallback

class ConversationDraftCallback(
    private val activity: GroupChatActivity,
    private val conversationId: String
) : V2TIMCallback {
    override fun onError(code: Int, desc: String?) {
        LogUtils.e(activity.className, "清除草稿失败, code:$code, desc:$desc, conversationID=$conversationId")
    }

    override fun onSuccess() {
        LogUtils.d(activity.className, "清除草稿成功: conversationID=$conversationId")
    }
}
