/*
 * Supplies the app's shared OkHttp client and the CloudApi built on it. baseUrl() reads the stored
 * setting and falls back to DEFAULT_BASE_URL when the setting is null or empty. client() builds
 * the OkHttpClient once and reuses it. provideApi() rebuilds Retrofit only when the URL it reads
 * differs from the one the cached API was built with. cloudApi() and getService() both go through
 * provideApi(), and both builders lock on this object.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.utils.SpHelper
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Builds the one Retrofit client of the app. The base URL is read from SpHelper "spInfo" key
 * "sp_base_url" (written by the build switches); the client is rebuilt when that setting changes.
 */
object NetworkServiceProvider {

    const val DEFAULT_BASE_URL = "https://backend.example"

    @Volatile
    var retrofit: Retrofit? = null

    /**
     * Built once and kept across URL changes, since only Retrofit holds the base URL.
     */
    private var okHttpClient: OkHttpClient? = null
    private var api: CloudApi? = null
    private var apiBaseUrl: String? = null

    fun baseUrl(): String {
        val url = SpHelper.getInstance("spInfo").getString("sp_base_url")
        return if (url.isNullOrEmpty()) DEFAULT_BASE_URL else url
    }

    @Synchronized
    fun client(): OkHttpClient {
        return okHttpClient ?: OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor())
            .build().also { okHttpClient = it }
    }

    @Synchronized
    fun provideApi(): CloudApi {
        val url = baseUrl()
        val current = api
        // If the setting changes from one URL to another, the next call sees a different url from
        // apiBaseUrl and builds a new Retrofit and API.
        if (current != null && url == apiBaseUrl) return current
        val built = Retrofit.Builder()
            .baseUrl(url)
            .client(client())
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .addCallAdapterFactory(ResultConverterFactory())
            .build()
        retrofit = built
        apiBaseUrl = url
        return built.create(CloudApi::class.java).also { api = it }
    }

    fun cloudApi(): CloudApi = provideApi()

    fun getService(): CloudApi = provideApi()
}
