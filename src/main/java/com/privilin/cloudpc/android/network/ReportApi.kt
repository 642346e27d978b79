/*
 * Declares the encrypted report upload; its tag:reporter header makes HeaderInterceptor strip the
 * tag and add the reporter headers.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ReportApi {
    @Headers("tag:reporter")
    @POST("/rpt/json")
    suspend fun postReport(@Body body: RequestBody): ApiResult<out Any>
}
