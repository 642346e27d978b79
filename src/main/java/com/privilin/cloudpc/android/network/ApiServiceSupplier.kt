package com.privilin.cloudpc.android.network

// Lazy initializer for the repository's API service.
object ApiServiceSupplier : () -> CloudApi {

    /**
     * Keeps no state; each call asks provideApi again, which decides any caching.
     */
    override fun invoke(): CloudApi {
        return NetworkServiceProvider.provideApi()
    }
}
