/*
 * Callback reporting a code and state on success, or a failure message.
 */
package com.privilin.cloudpc.android.utils

/**
 * String结果回调接口
 */
interface StringResultCallback {
    fun onSuccess(code: String?, state: String?)
    fun onFailed(msg: String?)
}
