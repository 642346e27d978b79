/*
 * Produces a darkened, blurred copy of a bitmap sized to a view. It shrinks the source by a factor
 * chosen from the view's pixel count, blurs it with a radius chosen from free heap, paints a
 * translucent black layer over it on a new bitmap, and scales that back up to the view's size.
 * BlurBackgroundUtil helpers do the scaling, blurring, allocation and recycling. Between steps the
 * caller's scope is checked, and a cancelled or failed run recycles what it made and returns null.
 */
package com.privilin.cloudpc.android.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class ProcessBlurImageCoroutine(
    private val targetImageView: View,
    private val originalBitmap: Bitmap
) {
    /**
     * Returns null for a view not yet laid out, an unusable source, a failed step or an inactive
     * scope; on success the tuple holds the result first, then the scaled, blurred and masked
     * intermediates, which are not recycled here.
     */
    suspend operator fun invoke(scope: CoroutineScope): BlurBackgroundUtil.QuadTuple<Bitmap, Bitmap, Bitmap, Bitmap>? {
        try {
            val width = targetImageView.width
            val height = targetImageView.height

            if (width <= 0 || height <= 0) return null
            if (originalBitmap.isRecycled || originalBitmap.width <= 0 || originalBitmap.height <= 0) {
                LogUtils.w("Invalid original bitmap")
                return null
            }

            // Scale factor depends on the view's pixel count
            val screenSize = width * height
            // For a 1080x2400 view the count is 2,592,000, so the factor is 0.3 and the working
            // bitmap is 324x720; views of 1,000,000 pixels or fewer keep half their size.
            val scaleFactor = when {
                screenSize > 2000000 -> 0.3f  // Large screen - more scaling
                screenSize > 1000000 -> 0.4f  // Medium screen - moderate scaling
                else -> 0.5f                  // Small screen - less scaling
            }

            // coerceAtLeast(1) stops a very small view from truncating to a zero dimension.
            val scaledWidth = (width * scaleFactor).toInt().coerceAtLeast(1)
            val scaledHeight = (height * scaleFactor).toInt().coerceAtLeast(1)

            // 先缩小图片（使用安全方法）
            val scaledBitmap = with(BlurBackgroundUtil) { originalBitmap.scaleBitmapSafely(scaledWidth, scaledHeight) }
            if (scaledBitmap == null) {
                LogUtils.w("Failed to scale bitmap")
                return null
            }
            
            // Early exit if coroutine is cancelled
            if (!scope.isActive) {
                // Only the scaled copy exists at this point, so it is the only bitmap released.
                scaledBitmap.recycle()
                return null
            }

            // Dynamic blur radius based on available memory
            var blurRadius = 20f
            
            // Adjust blur radius based on available memory
            try {
                // Free heap is the VM ceiling minus what is in use: with a 256 MiB limit and 200
                // MiB used, 56 MiB remains, which lies between the thresholds and keeps the radius
                // at 20.
                val runtime = java.lang.Runtime.getRuntime()
                val maxMemory = runtime.maxMemory()
                val usedMemory = runtime.totalMemory() - runtime.freeMemory()
                val availableMemory = maxMemory - usedMemory
                
                // If at most 50MB available, use lower blur radius
                if (availableMemory <= 50 * 1024 * 1024) {
                    blurRadius = 15f
                } else if (availableMemory > 100 * 1024 * 1024) {
                    blurRadius = 25f
                }
            } catch (e: Exception) {
                // Keep default if memory check fails
            }
            
            // 应用模糊效果（使用安全方法）
            LogUtils.d("BlurBackgroundUtil", "Applying blur with radius: $blurRadius, scaled bitmap size: ${scaledBitmap.width}x${scaledBitmap.height}")
            val blurredBitmap = with(BlurBackgroundUtil) { scaledBitmap.applyBlurEffectSafely(blurRadius) }
            
            // Log blur result
            if (blurredBitmap == null) {
                LogUtils.e("BlurBackgroundUtil", "Failed to apply blur effect, blurredBitmap is null")
            } else {
                LogUtils.d("BlurBackgroundUtil", "Blur effect applied successfully, blurred bitmap size: ${blurredBitmap.width}x${blurredBitmap.height}")
            }
            
            // Check if coroutine is still active after blur
            if (!scope.isActive) {
                // isActive is read only at these points, so a cancel that arrives during the blur
                // is noticed only here, after the blur has finished.
                scaledBitmap.recycle()
                blurredBitmap?.recycle()
                return null
            }

            // Checked after the cancellation test so that both exits release the scaled copy;
            // below this point blurredBitmap is non-null.
            if (blurredBitmap == null) {
                LogUtils.w("Failed to apply blur effect")
                scaledBitmap.recycle()
                return null
            }
            
            // 创建最终结果 - 添加mask效果
            val maskColor = Color.argb(140, 0, 0, 0)
            // The mask bitmap matches the blurred one's reduced size, so the dark layer is drawn
            // at low resolution and enlarged with the rest.
            val finalBitmap = BlurBackgroundUtil.createBitmapSafely(blurredBitmap.width, blurredBitmap.height) 
                ?: run {
                    LogUtils.w("Failed to create final bitmap")
                    scaledBitmap.recycle()
                    blurredBitmap.recycle()
                    return null
                }
            
            val canvas = Canvas(finalBitmap)
            
            // 绘制模糊图片
            canvas.drawBitmap(blurredBitmap, 0f, 0f, null)
            
            // 添加纯色遮罩效果（只用一种颜色）
            canvas.drawColor(maskColor)
            
            // Check if coroutine is still active before scaling
            if (!scope.isActive) {
                // From here on, cancellation and failure also recycle the caller's originalBitmap,
                // which the earlier exits leave alone.
                BlurBackgroundUtil.recycleBitmaps(scaledBitmap, blurredBitmap, finalBitmap, originalBitmap)
                return null
            }
            
            // 最后放大到视图尺寸（使用安全方法）
            val resultBitmap = with(BlurBackgroundUtil) { finalBitmap.scaleBitmapSafely(width, height) }
            
            // Check if coroutine is still active after scaling
            if (!scope.isActive) {
                BlurBackgroundUtil.recycleBitmaps(scaledBitmap, blurredBitmap, finalBitmap, originalBitmap)
                resultBitmap?.recycle()
                return null
            }
            
            if (resultBitmap == null) {
                LogUtils.w("Failed to scale result bitmap")
                BlurBackgroundUtil.recycleBitmaps(scaledBitmap, blurredBitmap, finalBitmap, originalBitmap)
                return null
            }
            
            return BlurBackgroundUtil.QuadTuple(resultBitmap, scaledBitmap, blurredBitmap, finalBitmap)
        } catch (e: OutOfMemoryError) {
            // OutOfMemoryError is logged and rethrown, whereas any Exception is logged and turned
            // into a null result.
            LogUtils.e("OutOfMemoryError in processBlurImage")
            throw e
        } catch (e: Exception) {
            LogUtils.e("Error in processBlurImage: ${e.message}")
            e.printStackTrace()
        }
        return null
    }
}
