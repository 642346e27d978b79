/*
 * Fetches the current user's usage quota. The request path is the salted, lowercased MD5 from
 * RequestUrlSigner over "/api/quota" and a "user_id=" body string. The user id is also sent as its
 * own parameter, and the parsed envelope is then mapped into an ApiResult.
 */
package com.privilin.cloudpc.android.network.assistant

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.AssistantUsageQuota
import com.privilin.cloudpc.android.network.request.AiAssistantClientInfo

internal suspend fun getAssistantQuotaCoroutine(): ApiResult<AssistantUsageQuota> {
    return try {
        val userId = AiAssistantClientInfo.userId()
        val bodyJson = "user_id=$userId"
        val signedPath = RequestUrlSigner.buildSignedPath("/api/quota", bodyJson)
        val response = AssistantRepository.api.getAssistantQuota(
            path = signedPath,
            userId = userId
        )
        val raw = response.raw()
        val parsedBody = response.body()
        val quota = parsedBody?.data

        // Success needs four things: an HTTP success, a parsed body, code 0 and non-null data.
        // Code 0 with null data falls into Failure below.
        if (raw.isSuccessful && parsedBody != null && parsedBody.code == 0 && quota != null) {
            ApiResult.Success(result = quota)
        } else if (raw.isSuccessful && parsedBody != null) {
            ApiResult.Failure(code = parsedBody.code, msg = parsedBody.msg)
        } else {
            // This branch covers a failed status, or a successful status whose body did not parse.
            AssistantRepository.errorResult(raw.code, response.errorBody()?.string())
        }
    } catch (e: Exception) {
        LogUtils.e("AssistantRepository", "getAssistantQuota exception", e)
        AssistantRepository.exceptionResult(e)
    }
}
