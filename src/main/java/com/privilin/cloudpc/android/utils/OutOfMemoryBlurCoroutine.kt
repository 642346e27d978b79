/*
 * Retries a blur after an OutOfMemoryError at lower quality. It requests garbage collection, waits
 * 500 ms, and then reprocesses the bitmap on the IO dispatcher. The four-part result is applied to
 * the view only if the coroutine and the caller's lifecycle check still pass. Any failure other
 * than cancellation falls back to a solid colour background.
 */
package com.privilin.cloudpc.android.utils

import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

/**
 * 处理OutOfMemory错误的模糊处理
 * 
 */
suspend fun handleOutOfMemoryError(
    lifecycleChecker: () -> Boolean,
    targetImageView: View,
    originalBitmap: Bitmap,
    lifecycleOwner: LifecycleOwner
) {
    try {
        // 强制进行垃圾回收
        System.gc()
        
        // 等待一段时间后再次尝试
        delay(500)
        
        // 在后台重新处理图片
        val lowQualityResult = withContext(Dispatchers.IO) {
            // The processor object is constructed and then invoked. Its result is a four-part
            // value, or null.
            ProcessBlurImageWithLowQualityCoroutine(targetImageView, originalBitmap)()
        }
        
        // A null result, or a failed liveness check, leaves the view untouched with no fallback.
        if (coroutineContext.isActive && lifecycleChecker() && lowQualityResult != null) {
           BlurBackgroundUtil.setBackgroundToView(
               targetImageView,
                lowQualityResult.first,
                lowQualityResult.second,
                lowQualityResult.third,
                lowQualityResult.fourth,
                originalBitmap,
                lifecycleOwner,
                isActive = lifecycleChecker
            )
        }
        
    } catch (e: CancellationException) {
        // CancellationException must be caught before Exception because it is a subclass.
        // Rethrowing it keeps cancellation from being turned into a fallback background.
        throw e
    } catch (e: Exception) {
        // Any other exception during the retry ends in the solid color background.
        LogUtils.e("Error in handleOutOfMemoryError: ${e.message}")
        // 最后的备选方案：设置纯色背景
        BlurBackgroundUtil.setSolidColorBackground(targetImageView)
    }
}
