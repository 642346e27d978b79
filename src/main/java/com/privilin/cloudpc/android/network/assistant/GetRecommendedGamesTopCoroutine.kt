/*
 * Posts a request for the top recommended games and maps the parsed envelope into an ApiResult.
 * Errors and thrown exceptions are converted by AssistantRepository helpers rather than
 * propagated.
 */
package com.privilin.cloudpc.android.network.assistant

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.RecommendedGameItem
import com.privilin.cloudpc.android.network.request.RecommendedGamesTopRequest

internal suspend fun getRecommendedGamesTopCoroutine(
    request: RecommendedGamesTopRequest
): ApiResult<List<RecommendedGameItem>> {
    return try {
        val (path, bodyJson) = AssistantRepository.buildRequest("/api/recommended-games/top", request)
        val response = AssistantRepository.api.postRecommendedGamesTop(path, bodyJson)
        val raw = response.raw()
        val parsedBody = response.body()

        // Only code 0 on a successful, parsed response counts as success; another code becomes
        // Failure with the body's code and msg.
        if (raw.isSuccessful && parsedBody != null && parsedBody.code == 0) {
            @Suppress("UNCHECKED_CAST")
            val data = (parsedBody.data as List<RecommendedGameItem>?) ?: emptyList()
            ApiResult.Success(result = data)
        } else if (raw.isSuccessful && parsedBody != null) {
            ApiResult.Failure(code = parsedBody.code, msg = parsedBody.msg)
        } else {
            AssistantRepository.errorResult(raw.code, response.errorBody()?.string())
        }
    } catch (e: Exception) {
        AssistantRepository.exceptionResult(e)
    }
}
