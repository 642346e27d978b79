/*
 * Restores a saved group-chat draft. The IM SDK's result is read as a list and only its first
 * conversation is used. A non-empty draft text is written into the chat input with the cursor
 * after its last character, and failures are only logged.
 */
package com.privilin.cloudpc.android.ui

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMValueCallback
import app.ui.binding.GroupChatBinding

class DraftLoadCallback(
    private val activity: GroupChatActivity,
    private val conversationId: String
) : V2TIMValueCallback<Any> {

    override fun onSuccess(data: Any?) {
        val result = data as List<*>?
        val firstItem = result?.firstOrNull()
        val conversation = firstItem as V2TIMConversation?
        val draftText = conversation?.draftText
        if (!TextUtils.isEmpty(draftText)) {
            LogUtils.d(activity.className, "加载草稿成功: conversationID=$conversationId, draftText=$draftText")
            with((activity.binding as GroupChatBinding).input) {
                setText(draftText)
                // The non-null assertion holds because isEmpty above has already rejected null
                // text.
                setSelection(draftText!!.length)
            }
        }
    }

    override fun onError(code: Int, desc: String?) {
        LogUtils.e(activity.className, "加载草稿失败, code:$code, desc:$desc, conversationID=$conversationId")
    }

}
