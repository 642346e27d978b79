/*
 * Wraps the assistant endpoints in suspend functions that return ApiResult. The api getter caches
 * a Retrofit AssistantApi and rebuilds it when the base URL changes. buildRequest turns a request
 * object into a signed path and a JSON body. Each call then maps the HTTP response: a usable body
 * becomes Success, and anything else goes through errorResult or exceptionResult into a Failure.
 * The chat and message-history calls delegate to same-named top-level functions in this package.
 */
package com.privilin.cloudpc.android.network.assistant

import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.privilin.cloudpc.android.network.NetworkServiceProvider
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.AssistantDataResponse
import com.privilin.cloudpc.android.network.entity.AssistantMessage
import com.privilin.cloudpc.android.network.entity.AssistantMessagesResponse
import com.privilin.cloudpc.android.network.entity.AssistantNewSessionResponse
import com.privilin.cloudpc.android.network.entity.AssistantUsageQuota
import com.privilin.cloudpc.android.network.entity.RecommendedGameItem
import com.privilin.cloudpc.android.network.request.AssistantChatRequest
import com.privilin.cloudpc.android.network.request.AssistantMessagesRequest
import com.privilin.cloudpc.android.network.request.AssistantNewSessionRequest
import com.privilin.cloudpc.android.network.request.RecommendedGamesExecuteRequest
import com.privilin.cloudpc.mobile.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import kotlin.coroutines.cancellation.CancellationException

/**
 * The AI assistant's calls. They go to the same backend as the rest of the app (the base-URL
 * setting), each body signed by RequestUrlSigner and the sign sent as the "sign" query parameter.
 */
object AssistantRepository {

    interface AssistantApi {
        @POST
        suspend fun sendAssistantMessage(@Url path: String, @Body bodyJson: RequestBody): Response<AssistantMessage>

        /**
         * The first parameter is sent as the "sign" query value, not as part of the path.
         */
        @GET("/api/quota")
        suspend fun getAssistantQuota(
            @Query("sign") path: String,
            @Query("user_id") userId: Long
        ): Response<AssistantDataResponse<AssistantUsageQuota>>

        /**
         * Returns the raw body, which parseMessages decodes.
         */
        @POST
        suspend fun postMessages(@Url path: String, @Body bodyJson: RequestBody): Response<ResponseBody>

        @POST
        suspend fun postRecommendedGamesTop(@Url path: String, @Body bodyJson: RequestBody): Response<AssistantDataResponse<List<RecommendedGameItem>>>

        @POST
        suspend fun postNewSession(@Url path: String, @Body bodyJson: RequestBody): Response<AssistantDataResponse<AssistantNewSessionResponse>>

        @POST
        suspend fun postRecommendedGameExecute(@Url path: String, @Body bodyJson: RequestBody): Response<AssistantMessage>
    }

    /**
     * One shared Gson instance, which Gson allows across threads.
     */
    private val gson = Gson()

    private var apiBaseUrl: String? = null
    private var assistantApi: AssistantApi? = null

    /** Rebuilt when the base-URL setting changes, like NetworkServiceProvider's client. */
    val api: AssistantApi
        /**
         * Synchronized so that two threads cannot build and store different instances at the same
         * time.
         */
        @Synchronized get() {
            val url = NetworkServiceProvider.baseUrl()
            assistantApi?.takeIf { url == apiBaseUrl }?.let { return it }
            // Uses the shared OkHttpClient, so the same timeouts and HeaderInterceptor apply. Only
            // the Gson converter is added, so the methods return Response and each call maps it by
            // hand.
            return Retrofit.Builder()
                .baseUrl(url)
                .client(NetworkServiceProvider.client())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AssistantApi::class.java)
                .also {
                    assistantApi = it
                    apiBaseUrl = url
                }
        }

    /** The signed path and the JSON body for a POST to path. */
    fun buildRequest(path: String, request: Any): Pair<String, RequestBody> {
        val bodyJson = gson.toJson(request)
        // The sign is computed over the exact JSON text that is sent, so the body must not be
        // serialized a second time.
        val sign = RequestUrlSigner.buildSignedPath(path, bodyJson)
        // For example, "/api/session/new" becomes "/api/session/new?sign=" followed by the
        // computed sign.
        return "$path?sign=$sign" to bodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    /** A failed HTTP answer: the body's code and "message"/"msg" when it has them, else the HTTP code. */
    fun errorResult(httpCode: Int, rawBody: String?): ApiResult.Failure {
        // A missing or blank error body gives the HTTP code with the network_off text.
        if (rawBody.isNullOrBlank()) {
            return ApiResult.Failure(httpCode, StringUtils.getString(R.string.network_off))
        }
        // The body's "code" wins and the HTTP code is only the default. An HTTP 500 whose body
        // holds only {"msg":"busy"} gives Failure(500, "busy").
        val code = JsonUtils.getInt(rawBody, "code", httpCode)
        // "message" is preferred over "msg", and an empty value counts as missing.
        val msg = JsonUtils.getString(rawBody, "message").takeUnless { it.isNullOrEmpty() }
            ?: JsonUtils.getString(rawBody, "msg").takeUnless { it.isNullOrEmpty() }
            ?: StringUtils.getString(R.string.network_off)
        return ApiResult.Failure(code, msg)
    }

    /** A call that did not get an answer, reported like the app's other network failures. */
    fun exceptionResult(e: Exception): ApiResult.Failure {
        // Falls back to the network_off text when the exception has no message.
        return ApiResult.Failure(-10001, e.message ?: StringUtils.getString(R.string.network_off))
    }

    fun parseMessages(body: String): List<AssistantMessage> {
        // The TypeToken keeps the generic type, which Gson would otherwise lose to erasure.
        val type = object : TypeToken<AssistantDataResponse<AssistantMessagesResponse>>() {}.type
        // Malformed JSON throws from fromJson and is not caught here, so the caller handles it.
        val parsed: AssistantDataResponse<AssistantMessagesResponse>? = gson.fromJson(body, type)
        // A null result, null data or null message list each give an empty list.
        return parsed?.data?.messages ?: emptyList()
    }

    /**
     * The name is fully qualified because an unqualified call inside this object would resolve to
     * this member and call itself.
     */
    suspend fun sendAssistantMessageCoroutine(request: AssistantChatRequest): ApiResult<AssistantMessage> =
        com.privilin.cloudpc.android.network.assistant.sendAssistantMessageCoroutine(request)

    /**
     * Same target as sendAssistantMessageCoroutine.
     */
    suspend fun sendChat(request: AssistantChatRequest): ApiResult<AssistantMessage> =
        com.privilin.cloudpc.android.network.assistant.sendAssistantMessageCoroutine(request)

    suspend fun fetchMessages(request: AssistantMessagesRequest): ApiResult<List<AssistantMessage>> =
        getAssistantMessagesCoroutine(request)

    suspend fun createNewSession(request: AssistantNewSessionRequest): ApiResult<AssistantNewSessionResponse> {
        return try {
            val (path, bodyJson) = buildRequest("/api/session/new", request)
            val response = api.postNewSession(path, bodyJson)
            val parsedBody = response.body()
            // Success needs HTTP success, a body and code 0. When data is null, a response with
            // success = true stands in.
            if (response.isSuccessful && parsedBody != null && parsedBody.code == 0) {
                ApiResult.Success(parsedBody.data ?: AssistantNewSessionResponse(success = true))
            } else if (response.isSuccessful && parsedBody != null) {
                ApiResult.Failure(parsedBody.code, parsedBody.msg)
            } else {
                // An HTTP failure reads its error body through errorResult.
                errorResult(response.code(), response.errorBody()?.string())
            }
        } catch (e: Exception) {
            // Any thrown exception, including a body-parsing error, becomes exceptionResult.
            exceptionResult(e)
        }
    }

    suspend fun executeRecommendedGame(request: RecommendedGamesExecuteRequest): ApiResult<AssistantMessage> {
        return try {
            val (path, bodyJson) = buildRequest("/api/recommended-games/execute", request)
            val response = api.postRecommendedGameExecute(path, bodyJson)
            val parsedBody = response.body()
            // The body is the AssistantMessage itself, with no code field, so HTTP success and a
            // body are enough.
            if (response.isSuccessful && parsedBody != null) {
                ApiResult.Success(parsedBody)
            } else {
                errorResult(response.code(), response.errorBody()?.string())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            exceptionResult(e)
        }
    }
}
