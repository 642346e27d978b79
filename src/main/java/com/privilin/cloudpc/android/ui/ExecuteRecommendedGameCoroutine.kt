/*
 * Sends a recommended-game execution request for the AI helper. On success it applies the message
 * quota, appends a locally built user message plus the assistant reply to the view model, and then
 * notifies the optional callback. The finally block resets the sending flag on every exit:
 * success, failure, the early return for a null reply, or a thrown exception.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.assistant.AssistantRepository
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.AssistantMessage
import com.privilin.cloudpc.android.network.request.RecommendedGamesExecuteRequest

suspend fun executeRecommendedGameCoroutine(
    gameId: String,
    viewModel: AiHelperViewModel,
    userContent: String,
    onAssistantReply: ((AssistantMessage) -> Unit)?
) {
    try {
        val request = RecommendedGamesExecuteRequest.create(gameId)
        when (val result = AssistantRepository.executeRecommendedGame(request)) {
            is ApiResult.Success -> {
                val replyMessage = result.result ?: return
                viewModel.applyMessageQuota(replyMessage)
                // The user message is created here rather than returned by the server, and it
                // takes the reply's createdAt value.
                val optimisticUserMessage = AssistantMessage(
                    id = -System.currentTimeMillis(),
                    role = "user",
                    content = userContent,
                    createdAt = replyMessage.createdAt
                )
                viewModel.appendMessages(optimisticUserMessage, replyMessage)
                onAssistantReply?.invoke(replyMessage)
            }

            is ApiResult.Failure -> viewModel.handleSendFailure(result)
        }
    } finally {
        viewModel.sending.value = false
    }
}
