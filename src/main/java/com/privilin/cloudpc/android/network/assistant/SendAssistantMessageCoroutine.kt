/*
 * Sends one chat request to the assistant and wraps the parsed reply message in an ApiResult, with
 * failures mapped by AssistantRepository.
 */
package com.privilin.cloudpc.android.network.assistant

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.AssistantMessage
import com.privilin.cloudpc.android.network.request.AssistantChatRequest
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun sendAssistantMessageCoroutine(
    request: AssistantChatRequest
): ApiResult<AssistantMessage> {
    return try {
        val (path, bodyJson) = AssistantRepository.buildRequest("/api/assistant", request)
        val response = AssistantRepository.api.sendAssistantMessage(path, bodyJson)
        val raw = response.raw()
        val parsedBody = response.body()

        // No business code is checked here: any successful status with a parsed body is a Success.
        if (raw.isSuccessful && parsedBody != null) {
            ApiResult.Success(result = parsedBody)
        } else {
            AssistantRepository.errorResult(raw.code, response.errorBody()?.string())
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AssistantRepository.exceptionResult(e)
    }
}
