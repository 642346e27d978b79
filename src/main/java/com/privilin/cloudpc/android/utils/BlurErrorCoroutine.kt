/*
 * Waits 100 ms, then gives the view a solid colour background.
 */
package com.privilin.cloudpc.android.utils

import android.view.View
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.delay

/**
 * 处理模糊处理过程中的异常错误
 * 
 */
suspend fun handleBlurError(targetImageView: View) {
    try {
        // 设置纯色背景作为最后的备选方案
        delay(100)
        BlurBackgroundUtil.setSolidColorBackground(targetImageView)
    } catch (e: Exception) {
        // Any exception, including cancellation during the delay, is only logged and does not
        // propagate.
        LogUtils.e("Error in handleBlurError: ${e.message}")
    }
}
