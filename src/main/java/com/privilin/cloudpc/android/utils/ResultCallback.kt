package com.privilin.cloudpc.android.utils

/**
 * 操作结果回调接口
 */
interface ResultCallback {
    /**
     * 结果回调
     */
    fun onResult(platform: String?, message: String?)
    
    /**
     * 成功回调
     */
    fun onSuccess(platform: String?)
}
