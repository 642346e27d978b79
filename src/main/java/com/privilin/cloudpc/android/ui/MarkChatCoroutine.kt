/*
 * Runs after a message is sent in C2CChatActivity. It asks the repository to mark the chat with
 * targetUserId and logs the outcome. A failed result or any thrown Exception sets
 * autoReplyTriggered back to false, while success leaves the flag as it is.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.MarkChatRequest

/**
 * 消息发送后通知服务端标记会话（markChat），失败或异常时重置 [C2CChatActivity.autoReplyTriggered]。
 */
suspend fun C2CChatActivity.notifyMarkChatIfOnceModeAfterMessageSent() {
    try {
        val markChatResult = repository.markChat(
            MarkChatRequest(
                targetUserId
            )
        )
        when (markChatResult) {
            is ApiResult.Success -> {
                LogUtils.d(
                    className,
                    "markChat 成功"
                )
            }
            is ApiResult.Failure -> {
                LogUtils.e(
                    className,
                    "markChat 失败: ${markChatResult.code}, ${markChatResult.msg}"
                )
                autoReplyTriggered.set(false)
            }
        }
    } catch (e: Exception) {
        LogUtils.e(className,"markChat 异常: ${e.message}")
        // A thrown error resets the flag exactly as a rejected request does.
        autoReplyTriggered.set(false)
    }
}
