/*
 * Resends a failed assistant chat message from inside the view model. It clears the message's
 * failure flag, sends the text on the IO dispatcher and then handles the result. A success applies
 * the quota, appends the reply and hands it to the optional callback. A failure is handled and the
 * message is flagged failed again.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.assistant.AssistantRepository
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.AssistantMessage
import com.privilin.cloudpc.android.network.request.AssistantChatRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AiHelperViewModel.retrySendMessageCoroutine(
    messageId: Long,
    text: String,
    onAssistantReply: ((AssistantMessage) -> Unit)?,
) {
    try {
        // The flag is cleared before sending, so the message is no longer marked failed while the
        // request runs.
        updateMessageFlag(messageId, isFailure = false)
        val request = AssistantChatRequest.create(text)
        when (val result = withContext(Dispatchers.IO) { AssistantRepository.sendAssistantMessageCoroutine(request) }) {
            is ApiResult.Success -> {
                // A success with no reply body returns early, leaving the flag cleared, and
                // appends nothing.
                val reply = result.result ?: return
                applyMessageQuota(reply)
                appendMessages(reply)
                onAssistantReply?.invoke(reply)
            }

            is ApiResult.Failure -> {
                handleSendFailure(result)
                updateMessageFlag(messageId, isFailure = true)
            }
        }
    } finally {
        // This runs on every exit, including the early return and exceptions. postValue lets the
        // sending state be reset from any thread.
        sending.postValue(false)
    }
}
