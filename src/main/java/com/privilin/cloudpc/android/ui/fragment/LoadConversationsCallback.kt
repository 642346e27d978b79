/*
 * Bridges the IM SDK's callback-based conversation fetch to a coroutine, resuming the waiting
 * continuation with a ConversationPageResult. A null result or an error resumes with an empty page
 * marked finished that carries the requested cursor, rather than throwing, so a failed fetch ends
 * paging instead of failing the caller.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class LoadConversationsCallback(
    private val continuation: CancellableContinuation<MessageMainFragment.ConversationPageResult>,
    private val nextSeq: Long
) : V2TIMValueCallback<V2TIMConversationResult> {
    override fun onSuccess(data: V2TIMConversationResult?) {
        if (data == null) {
            LogUtils.w("MessageMainFragment", "拉取会话列表返回结果为空")
            continuation.resume(MessageMainFragment.ConversationPageResult(emptyList(), nextSeq, true))
            return
        }
        val list = data.conversationList
            ?.filter { it.type == 1 } // 仅保留单聊
            ?: emptyList()
        LogUtils.d(
            "MessageMainFragment",
            "拉取会话一页 nextSeq=$nextSeq size=${list.size} finished=${data.isFinished}"
        )
        // The SDK's own next cursor is passed on, not the requested one, so the following request
        // continues after this page.
        continuation.resume(MessageMainFragment.ConversationPageResult(list, data.nextSeq, data.isFinished))
    }

    override fun onError(code: Int, desc: String?) {
        LogUtils.e("MessageMainFragment", "拉取会话列表失败, code:$code, desc:$desc")
        continuation.resume(MessageMainFragment.ConversationPageResult(emptyList(), nextSeq, true))
    }
}
