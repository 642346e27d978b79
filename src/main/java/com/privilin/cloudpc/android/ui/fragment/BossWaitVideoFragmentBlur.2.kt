package com.privilin.cloudpc.android.ui.fragment

import android.graphics.Bitmap
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.isActive
import com.blankj.utilcode.util.ImageUtils

/**
 * 处理模糊背景相关的扩展函数
 */
internal suspend fun kotlinx.coroutines.CoroutineScope.blurImageSafely(
    fragment: BossWaitVideoFragment,
    originalBitmap: Bitmap
): Bitmap? {
    // OutOfMemoryError is not an Exception, so it needs its own catch below.
    try {
        // 检查 bitmap 是否有效
        if (originalBitmap.isRecycled) {
            return null
        }
        
        // 模糊背景view的尺寸
        val targetWidth = fragment.mBinding.ivBlurBackground.width
        val targetHeight = fragment.mBinding.ivBlurBackground.height
        
        // The view has zero size until it is laid out.
        if (targetWidth <= 0 || targetHeight <= 0) {
            return null
        }
        
        // 根据设备内存动态调整缩放比例
        val scaleRatio = when {
            // Heap limit in MB. Below 512 the scale is 0.15, otherwise 0.2. For example, a
            // 1080x2400 view at 0.2 gives a 216x480 bitmap.
            Runtime.getRuntime().maxMemory() / (1024 * 1024) < 512 -> 0.15f // 低内存设备
            Runtime.getRuntime().maxMemory() / (1024 * 1024) < 1024 -> 0.2f // 中等内存设备
            else -> 0.2f // 高内存设备
        }
        
        // Keeps sizes at least 1, since a zero size is invalid for createScaledBitmap. For
        // example, 4 * 0.15 = 0.6 truncates to 0, so it becomes 1.
        val scaledWidth = (targetWidth * scaleRatio).toInt().coerceAtLeast(1)
        val scaledHeight = (targetHeight * scaleRatio).toInt().coerceAtLeast(1)
        
        // 创建缩小的bitmap进行模糊处理
        val scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, scaledWidth, scaledHeight, false)
        
        // 协程已取消时回收缩小的bitmap
        if (!isActive) {
            scaledBitmap.recycle()
            return null
        }
        
        // 使用FastBlur进行模糊处理
        // 根据设备内存动态调整模糊半径
        val blurRadius = when {
            Runtime.getRuntime().maxMemory() / (1024 * 1024) < 512 -> 8f // 低内存设备使用小半径
            Runtime.getRuntime().maxMemory() / (1024 * 1024) < 1024 -> 10f // 中等内存设备
            else -> 12f // 高内存设备使用较大半径
        }
        
        var blurredBitmap = ImageUtils.fastBlur(
            scaledBitmap,
            1f,
            blurRadius.toFloat(),  // 使用动态半径
            true
        )
        
        // 如果 ImageUtils.fastBlur 返回 null，使用备用模糊
        if (blurredBitmap == null) {
            blurredBitmap = fragment.createFallbackBlur(scaledBitmap)
        }
        
        // 检查是否需要释放中间bitmap
        if (!isActive) {
            blurredBitmap?.recycle()
            return null
        }
        
        // 如果模糊成功，将模糊后的bitmap拉伸到目标尺寸，然后回收临时bitmap
        val finalBitmap = if (blurredBitmap != null) {
            // Filtering smooths the upscale back to full size, for example 216x480 to 1080x2400.
            val finalBmp = Bitmap.createScaledBitmap(blurredBitmap, targetWidth, targetHeight, true)
            // 回收缩小的模糊bitmap，只保留最终结果
            blurredBitmap.recycle()
            finalBmp
        } else {
            null
        }
        
        // The caller owns this bitmap and must recycle it.
        return finalBitmap
    } catch (e: OutOfMemoryError) {
        // OOM错误，不记录详细日志
        LogUtils.e("BossWaitVideoFragment", "内存不足，跳过此帧模糊处理")
        return null
    } catch (e: Exception) {
        LogUtils.e("BossWaitVideoFragment", "模糊处理出错: ${e.message}")
        return null
    }
}
