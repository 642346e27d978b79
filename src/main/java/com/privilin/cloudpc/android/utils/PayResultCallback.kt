package com.privilin.cloudpc.android.utils

import com.privilin.cloudpc.android.network.entity.QueryOrderResult

/**
 * onSuccess is overloaded; one form also receives the payParams string. The wallet screens call
 * only the one-argument form and onFailed, so the other two default to it / to nothing.
 */
interface PayResultCallback {
    fun onSuccess(orderId: String?, payParams: String?) = onSuccess(orderId)
    fun onSuccess(orderId: String?)
    fun onFailed(code: Int, message: String?)
    fun onCdkSuccess(cdk: String?, info: QueryOrderResult?) {}
}
