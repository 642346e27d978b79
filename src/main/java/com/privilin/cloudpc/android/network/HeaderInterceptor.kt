package com.privilin.cloudpc.android.network

import android.text.TextUtils
import app.event.AppInfo
import com.privilin.cloudpc.android.network.request.ClientD
import com.privilin.cloudpc.android.utils.UserManager
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            return if (TextUtils.equals(request.header("tag"), "reporter")) {
                val reportRequest = request.newBuilder()
                    .removeHeader("tag")
                    .addHeader("t", "cloudcomputer/android")
                    .addHeader("i", DeviceIdUtils.getClientId())
                    .build()
                chain.proceed(reportRequest)
            } else {
                var commonRequest = request.newBuilder()
                    .removeHeader("tag")
                    .addHeader("Client-Type", AppInfo.getClientType())
                    .addHeader("cc-channel", AppInfo.getChannel())
                    .addHeader("Cc-Client", AppInfo.getClientType())
                    .addHeader("cc-pkg", AppInfo.getPackageName())
                    .addHeader("cc-version", AppInfo.getVersionName())
                    .addHeader("cc-did", UserManager.getAndroidId())
                    .addHeader("Authorization", UserManager.getUserToken())
                    .addHeader("Client-D",ClientD.getInfo())


                commonRequest.build().let { chain.proceed(it) }
            }
        }
    }
