package com.privilin.cloudpc.android.utils

import com.privilin.cloudpc.android.network.entity.QueryOrderResult

/**
 * onSuccess is overloaded; one form also receives the payParams string.
 */
interface PayResultCallback {
    fun onSuccess(orderId: String, payParams: String)
    fun onSuccess(orderId: String)
    fun onFailed(code: Int, message: String)
    fun onCdkSuccess(cdk: String, info: QueryOrderResult)
}
