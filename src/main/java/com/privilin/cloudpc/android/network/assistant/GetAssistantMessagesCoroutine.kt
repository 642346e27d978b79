package com.privilin.cloudpc.android.network.assistant

import com.blankj.utilcode.util.c_2
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.AssistantMessage
import com.privilin.cloudpc.android.network.request.AssistantMessagesRequest
import com.privilin.cloudpc.mobile.R
import util.JsonUtils
import util.ResourceUtils

internal suspend fun getAssistantMessagesCoroutine(
    request: AssistantMessagesRequest
): ApiResult<List<AssistantMessage>> {
    return try {
        val (path, bodyJson) = AssistantRepository.buildRequest("/api/messages", request)
        val response = AssistantRepository.api.postMessages(path, bodyJson)
        val raw = response.raw()
        val responseBodyStr = response.body()?.string().orEmpty()

        if (!raw.isSuccessful) {
            val errorResult = AssistantRepository.errorResult(
                httpCode = raw.code(),
                rawBody = responseBodyStr.takeIf { it.isNotBlank() }
            )
            c_2.c(
                "AssistantRepository",
                "getAssistantMessages failed, httpCode=${raw.code()}, code=${errorResult.code}, msg=${errorResult.msg}"
            )
            return errorResult
        }

        // -1 means the body carries no "code" field
        val bizCode = JsonUtils.getInt(-1, responseBodyStr, "code")
        if (bizCode != -1 && bizCode != 0) {
            val msg = JsonUtils.getString(responseBodyStr, "message")
                ?: JsonUtils.getString(responseBodyStr, "msg")
                ?: ResourceUtils.getString(R.string.network_off, null)
            c_2.c("AssistantRepository", "getAssistantMessages failed, code=$bizCode, msg=$msg")
            return ApiResult.Failure(code = bizCode, msg = msg)
        }

        val data = AssistantRepository.parseMessages(responseBodyStr)
        c_2.a("AssistantRepository", "getAssistantMessages success, count=${data.size}")
        ApiResult.Success(data = data)
    } catch (e: Exception) {
        c_2.c("AssistantRepository", "getAssistantMessages exception", e)
        AssistantRepository.exceptionResult(e)
    }
}
