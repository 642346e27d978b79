/*
 * Grabs the current TextureView frame as a bitmap, blurs a smaller copy and shows it in the
 * fragment's blur background view at 0.8 alpha. The two capture tasks share one flow: read the
 * frame, blur it, recycle everything and stop if the coroutine or fragment is no longer active,
 * then switch to the main thread to set the image and recycle the original frame. blurImageSafely
 * turns a frame into a blurred bitmap the size of the background view, going through three bitmaps
 * (scaled, blurred, stretched) and recycling each one once the next exists. Failures return null
 * or are logged, and a null result leaves the background unchanged.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.graphics.Bitmap
import android.view.TextureView
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import com.blankj.utilcode.util.ImageUtils

/**
 * 显示最终帧模糊背景
 */
private fun showFinalBlurredFrame(
    fragment: BossWaitVideoFragment,
    blurredBitmap: Bitmap?
) {
    // A null bitmap is skipped, so the view keeps its previous image; the view holds the bitmap
    // afterwards, so it must not be recycled while shown.
    blurredBitmap?.let { bitmap ->
        fragment.mBinding.run {
            // 设置模糊背景
            ivBlurBackground.setImageBitmap(bitmap)
            ivBlurBackground.alpha = 0.8f
            LogUtils.d("BossWaitVideoFragment", "最终模糊背景已设置")
        }
    }
}

/**
 * 显示模糊背景
 */
private fun showBlurredBackground(
    fragment: BossWaitVideoFragment,
    blurredBitmap: Bitmap?
) {
    // Same as showFinalBlurredFrame except that it writes no log line.
    blurredBitmap?.let { bitmap ->
        fragment.mBinding.run {
            // 设置模糊背景
            ivBlurBackground.setImageBitmap(bitmap)
            ivBlurBackground.alpha = 0.8f
        }
    }
}

/**
 * 捕获并模糊处理最终帧（协程版本）
 */
internal suspend fun CoroutineScope.captureAndBlurFinalFrameTask(
    fragment: BossWaitVideoFragment,
    textureView: TextureView
) {
    // run makes the fragment the receiver, so isFragmentActive and processBlurImageSafely resolve
    // on it; return@run ends the task without touching the UI.
    fragment.run {
        try {
            // 捕获原始帧
            val originalBitmap = textureView.bitmap ?: return@run

            // 安全地应用模糊效果
            val blurredBitmap = processBlurImageSafely(originalBitmap)
            // Checked after the blur, which may take time: if the job was cancelled or the
            // fragment is inactive, both bitmaps are freed instead of being handed to a view.
            if (!isActive || !isFragmentActive) {
                originalBitmap.recycle()
                blurredBitmap?.recycle()
                return@run
            }

            // 切换到主线程更新UI（最终帧）
            withContext(Dispatchers.Main) {
                showFinalBlurredFrame(fragment, blurredBitmap)
            }

            // 清理内存
            originalBitmap.recycle()

        } catch (e: Exception) {
            // Only Exception is caught here, so an Error thrown inside the task is not handled by
            // this block.
            LogUtils.e("BossWaitVideoFragment", "最终帧模糊处理出错: ${e.message}")
        }
    }
}

/**
 * 捕获并模糊处理当前TextureView帧（协程版本）
 */
internal suspend fun CoroutineScope.captureAndBlurFrameTask(
    fragment: BossWaitVideoFragment,
    textureView: TextureView
) {
    // Same flow as captureAndBlurFinalFrameTask; only the display helper and the error message
    // differ.
    fragment.run {
        try {
            // 捕获原始帧
            val originalBitmap = textureView.bitmap ?: return@run

            // 安全地应用模糊效果
            val blurredBitmap = processBlurImageSafely(originalBitmap)
            if (!isActive || !isFragmentActive) {
                originalBitmap.recycle()
                blurredBitmap?.recycle()
                return@run
            }

            // 切换到主线程更新UI
            withContext(Dispatchers.Main) {
                showBlurredBackground(fragment, blurredBitmap)
            }

            // 清理内存
            originalBitmap.recycle()

        } catch (e: Exception) {
            LogUtils.e("BossWaitVideoFragment", "背景模糊处理出错: ${e.message}")
        }
    }
}

/**
 * 处理模糊背景相关的扩展函数
 */
internal suspend fun kotlinx.coroutines.CoroutineScope.blurImageSafely(
    fragment: BossWaitVideoFragment,
    originalBitmap: Bitmap
): Bitmap? {
    try {
        // 检查 bitmap 是否有效
        if (originalBitmap.isRecycled) {
            return null
        }
        
        // 模糊背景view的尺寸
        val targetWidth = fragment.mBinding.ivBlurBackground.width
        val targetHeight = fragment.mBinding.ivBlurBackground.height
        
        if (targetWidth <= 0 || targetHeight <= 0) {
            return null
        }
        
        // 根据设备内存动态调整缩放比例
        val scaleRatio = when {
            Runtime.getRuntime().maxMemory() / (1024 * 1024) < 512 -> 0.15f // 低内存设备
            Runtime.getRuntime().maxMemory() / (1024 * 1024) < 1024 -> 0.2f // 中等内存设备
            else -> 0.2f // 高内存设备
        }
        
        // coerceAtLeast(1) keeps createScaledBitmap from getting 0: a width of 5 at 0.15 gives
        // 0.75, truncated to 0, raised to 1.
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
            // Same MB thresholds as the scale ratio: under 512 gives 8, under 1024 gives 10,
            // otherwise 12.
            Runtime.getRuntime().maxMemory() / (1024 * 1024) < 512 -> 8f // 低内存设备使用小半径
            Runtime.getRuntime().maxMemory() / (1024 * 1024) < 1024 -> 10f // 中等内存设备
            else -> 12f // 高内存设备使用较大半径
        }
        
        // Scale 1 blurs at the already reduced size; the final true asks fastBlur to recycle its
        // source, so scaledBitmap is not recycled in this function.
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
            // Filtering is on for the upscale to smooth the stretch, e.g. 216x384 back to
            // 1080x1920.
            val finalBmp = Bitmap.createScaledBitmap(blurredBitmap, targetWidth, targetHeight, true)
            // 回收缩小的模糊bitmap，只保留最终结果
            blurredBitmap.recycle()
            finalBmp
        } else {
            null
        }
        
        return finalBitmap
    } catch (e: OutOfMemoryError) {
        // OOM错误，不记录详细日志
        LogUtils.e("BossWaitVideoFragment", "内存不足，跳过此帧模糊处理")
        // OutOfMemoryError is an Error rather than an Exception, so it needs its own catch; the
        // frame is skipped by returning null.
        return null
    } catch (e: Exception) {
        LogUtils.e("BossWaitVideoFragment", "模糊处理出错: ${e.message}")
        return null
    }
}
