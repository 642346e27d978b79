/*
 * Adapts a Retrofit call that yields Entity<T> into one that yields ApiResult<T>, and passes
 * cancel, timeout, request and state queries straight to the wrapped call. Both enqueue and
 * execute send the raw outcome through ApiResultCallback, so the asynchronous and blocking paths
 * map responses the same way.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.Entity
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Response

class ApiResultCall<T>(private val delegate: Call<Entity<T>>) : Call<ApiResult<T>> {

    override fun cancel() {
        delegate.cancel()
    }

    override fun enqueue(callback: retrofit2.Callback<ApiResult<T>>) {
        delegate.enqueue(ApiResultCallback(callback, this))
    }

    override fun execute(): Response<ApiResult<T>> {
        // Runs the delegate on this thread and maps its outcome as enqueue does.
        var mapped: Response<ApiResult<T>>? = null
        var error: Throwable? = null
        val sink = object : retrofit2.Callback<ApiResult<T>> {
            override fun onResponse(call: Call<ApiResult<T>>, response: Response<ApiResult<T>>) {
                mapped = response
            }

            override fun onFailure(call: Call<ApiResult<T>>, t: Throwable) {
                error = t
            }
        }
        // The handler reports into the local sink instead of a caller's callback, so the
        // synchronous outcome ends up in mapped or error.
        val handler = ApiResultCallback(sink, this)
        try {
            handler.onResponse(delegate, delegate.execute())
        } catch (e: java.io.IOException) {
            // Only IOException goes through the failure mapping; any other exception from the
            // delegate reaches the caller unchanged.
            handler.onFailure(delegate, e)
        }
        // error is set only when the handler's own mapping threw and called onFailure; that
        // exception is rethrown as it is.
        error?.let { throw it }
        // If neither sink method recorded anything, this returns the same -10000 no-data failure
        // used for an empty body.
        return mapped ?: Response.success(ApiResult.Failure(-10000, "Server api returns no data"))
    }

    override fun isExecuted(): Boolean {
        return delegate.isExecuted
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    override fun isCanceled(): Boolean {
        return delegate.isCanceled
    }

    override fun request(): Request {
        return delegate.request()
    }

    override fun clone(): Call<ApiResult<T>> {
        // Wraps a clone of the delegate, so the copy starts unexecuted with the same request.
        return ApiResultCall(delegate.clone())
    }

}
