package com.privilin.cloudpc.android.utils

/**
 * String结果回调接口
 */
interface StringResultCallback {
    /**
     * Both success values and the failure message may be null.
     */
    fun onSuccess(param1: String?, param2: String?)
    fun onFailed(msg: String?)
}
