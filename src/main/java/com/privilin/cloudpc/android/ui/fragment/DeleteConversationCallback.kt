/*
 * Handles the IM SDK's result for deleting one conversation. On success it logs, and for a "c2c_"
 * id it passes a follow-up to the fragment that removes that user and refreshes the list. On
 * failure it logs and shows a toast.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.privilin.cloudpc.android.utils.ToastUtils2

class DeleteConversationCallback(
    private val conversationId: String,
    private val fragment: MessageMainFragment,
) : V2TIMCallback {

    override fun onSuccess() {
        LogUtils.d("MessageListFragment", "删除会话成功: $conversationId")
        // Ids without the prefix are only logged, and the cache is left as it is.
        if (conversationId.startsWith("c2c_")) {
            // Strip the "c2c_" prefix to get the user ID
            val userId = conversationId.substring(4)
            fragment.postConversationListUpdate(DeleteConversationSuccessLambda(fragment, userId))
        }
    }

    override fun onError(code: Int, desc: String?) {
        LogUtils.e("MessageListFragment", "删除会话失败, code:$code, desc:$desc, conversationID:$conversationId")
        ToastUtils2.show("删除会话失败: $desc")
    }
}
