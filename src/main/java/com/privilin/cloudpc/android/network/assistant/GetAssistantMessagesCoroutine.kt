/*
 * Fetches the assistant's message list and turns the outcome into an ApiResult. The response is
 * read as raw text, so the code can check the HTTP status and then a "code" field in the JSON
 * before it parses anything. AssistantRepository.buildRequest supplies the path and body. Failures
 * go through the repository's errorResult helper or the logged Failure path, and exceptions go
 * through exceptionResult.
 */
package com.privilin.cloudpc.android.network.assistant

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.AssistantMessage
import com.privilin.cloudpc.android.network.request.AssistantMessagesRequest
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.JsonUtils
internal suspend fun getAssistantMessagesCoroutine(
    request: AssistantMessagesRequest
): ApiResult<List<AssistantMessage>> {
    return try {
        val (path, bodyJson) = AssistantRepository.buildRequest("/api/messages", request)
        val response = AssistantRepository.api.postMessages(path, bodyJson)
        val raw = response.raw()
        // On a failed status the text comes from the error body instead, and a missing body
        // becomes an empty string.
        val responseBodyStr = (if (raw.isSuccessful) response.body() else response.errorBody())?.string().orEmpty()

        if (!raw.isSuccessful) {
            // A blank body is passed as null, so errorResult works from the HTTP code alone.
            val errorResult = AssistantRepository.errorResult(
                httpCode = raw.code,
                rawBody = responseBodyStr.takeIf { it.isNotBlank() }
            )
            LogUtils.e(
                "AssistantRepository",
                "getAssistantMessages failed, httpCode=${raw.code}, code=${errorResult.code}, msg=${errorResult.msg}"
            )
            return errorResult
        }

        // -1 means the body carries no "code" field
        val bizCode = JsonUtils.getInt(responseBodyStr, "code", -1)
        // A code of 0 passes, and so does -1, which is also the value when the field is absent.
        // Any other value fails; for example, code 5 returns Failure with code 5.
        if (bizCode != -1 && bizCode != 0) {
            // The "message" field wins over "msg", and empty values are skipped; if both are
            // missing, the network_off string resource is used.
            val msg = JsonUtils.getString(responseBodyStr, "message")?.takeIf { it.isNotEmpty() }
                ?: JsonUtils.getString(responseBodyStr, "msg")?.takeIf { it.isNotEmpty() }
                ?: StringUtils.getString(R.string.network_off, null)
            LogUtils.e("AssistantRepository", "getAssistantMessages failed, code=$bizCode, msg=$msg")
            return ApiResult.Failure(code = bizCode, msg = msg)
        }

        val data = AssistantRepository.parseMessages(responseBodyStr)
        LogUtils.d("AssistantRepository", "getAssistantMessages success, count=${data.size}")
        ApiResult.Success(result = data)
    } catch (e: Exception) {
        LogUtils.e("AssistantRepository", "getAssistantMessages exception", e)
        AssistantRepository.exceptionResult(e)
    }
}
