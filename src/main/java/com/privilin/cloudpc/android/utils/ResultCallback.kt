package com.privilin.cloudpc.android.utils

/**
 * 操作结果回调接口
 */
interface ResultCallback {
    /**
     * 结果回调
     */
    fun onResult(docId: String?, fileInfo: String?)
    
    /**
     * 错误回调
     */
    fun onSuccess(errorMsg: String?)
}
