package com.privilin.cloudpc.android

import backend.BackendServer
import com.privilin.cloudpc.android.utils.SpHelper

/**
 * One backend stand-in for the whole test JVM (the app keeps the API clients it built for the first base URL),
 * and a way to point each test's app at it (SpHelper "spInfo"/"sp_base_url").
 */
object BackendTestSupport {
    private val shared by lazy { BackendServer.start() }

    fun start(): BackendServer = shared

    /** SpHelper caches one SharedPreferences per name for the process; each test's app gets fresh ones. */
    fun pointAt(server: BackendServer) {
        SpHelper.instances.clear()
        SpHelper.getInstance("spInfo").putString2("sp_base_url", server.baseUrl(), true)
    }

    fun <T> waitFor(timeoutMs: Long = 5000, read: () -> T?): T? {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            read()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }
}
