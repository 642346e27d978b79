package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.utils.PayResultCallback

/**
 * A pay result with no order id: success and failure (code and message) only. It is a
 * PayResultCallback, so PayCenter can take it directly.
 */
interface PayCallback : PayResultCallback {
    fun onPaySuccess()

    fun onPayFailed(status: Int, state: String)

    override fun onSuccess(orderId: String?) = onPaySuccess()

    override fun onFailed(code: Int, message: String?) = onPayFailed(code, message ?: "")
}
