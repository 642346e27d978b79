/*
 * A suspend function object to be run in a coroutine scope; it adds the user message before
 * awaiting the chat request, so that message stays in the list even when the request fails.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.assistant.AssistantRepository
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.AssistantMessage
import com.privilin.cloudpc.android.network.request.AssistantChatRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the user's text to the assistant, appends both the user message and the reply,
 * and always clears the sending flag when done.
 */
class SendAssistantMessageCoroutine(
    private val text: String,
    private val viewModel: AiHelperViewModel,
    private val onAssistantReply: ((AssistantMessage) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The local id is the negated current time in milliseconds, so it is negative; the
            // failure path uses it to flag this exact message.
            val userMessage = AssistantMessage(id = -System.currentTimeMillis(), role = "user", content = text)
            viewModel.appendMessages(userMessage)
            val request = AssistantChatRequest.create(text)
            val result = AssistantRepository.sendChat(request)
            if (result is ApiResult.Success) {
                val message = result.result
                // A success with a null body adds no reply and skips the callback.
                if (message != null) {
                    viewModel.applyMessageQuota(message)
                    viewModel.appendMessages(message)
                    onAssistantReply?.invoke(message)
                }
            } else if (result is ApiResult.Failure) {
                viewModel.handleSendFailure(result)
                viewModel.updateMessageFlag(userMessage.id, true)
            }
        } finally {
            // postValue lets the flag be cleared from any thread, and the finally block clears it
            // even when an exception is thrown.
            viewModel.sending.postValue(false)
        }
    }
}
