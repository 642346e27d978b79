package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.Entity
import okhttp3.Request
import retrofit2.Call

/**
 * Presents a Call<Entity<T>> as Call<ApiResult<T>>; cancel, state and request forward to the
 * delegate.
 */
class ApiResultCall<T>(private val delegate: Call<Entity<T>>) : Call<ApiResult<T>> {

    override fun cancel() {
        delegate.cancel()
    }

    override fun enqueue(callback: retrofit2.Callback<ApiResult<T>>) {
        delegate.enqueue(ApiResultCallback(callback, this))
    }

    override fun isCanceled(): Boolean {
        return delegate.isCanceled
    }

    override fun request(): Request {
        return delegate.request()
    }

    override fun clone(): Call<ApiResult<T>> {
        // Wraps a cloned delegate, since a Retrofit call can run only once.
        return ApiResultCall(delegate.clone())
    }

}
