/*
 * Adds headers to each outgoing request, choosing between two sets by a marker header named tag.
 * Requests tagged reporter, such as ReportApi.postReport, get only the t and i headers. All others
 * get the client, channel, package, version, device and Authorization headers. The tag header is
 * removed in both branches, so it does not reach the server.
 */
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
                    .addHeader("i", DeviceIdUtils.getDeviceId())
                    .build()
                chain.proceed(reportRequest)
            } else {
                // addHeader appends rather than replaces, so a header already set on the request
                // is sent twice.
                var commonRequest = request.newBuilder()
                    .removeHeader("tag")
                    .addHeader("Client-Type", AppInfo.clientType)
                    .addHeader("cc-channel", AppInfo.channel)
                    .addHeader("Cc-Client", AppInfo.clientType)
                    .addHeader("cc-pkg", AppInfo.packageName)
                    .addHeader("cc-version", AppInfo.versionName)
                    .addHeader("cc-did", UserManager.getAndroidId())
                    .addHeader("Authorization", UserManager.getToken())
                    .addHeader("Client-D",ClientD.getInfo())


                commonRequest.build().let { chain.proceed(it) }
            }
        }
    }
