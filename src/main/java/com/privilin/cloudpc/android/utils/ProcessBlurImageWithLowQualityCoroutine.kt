/*
 * A cheaper form of the same blur pipeline: the source is shrunk to a fifth of the view's size,
 * blurred with a fixed radius of 5, covered with a dark, mostly opaque tint and scaled back to the
 * view's size. It takes no scope, so it makes no cancellation checks, and it does not validate the
 * source bitmap first.
 */
package com.privilin.cloudpc.android.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.LogUtils

class ProcessBlurImageWithLowQualityCoroutine(
    private val targetImageView: View,
    private val originalBitmap: Bitmap
) {
    /**
     * Any Exception yields null; an OutOfMemoryError is not caught here and reaches the caller.
     */
    suspend operator fun invoke(): BlurBackgroundUtil.QuadTuple<Bitmap, Bitmap, Bitmap, Bitmap>? {
        try {
            val width = targetImageView.width
            val height = targetImageView.height

            if (width <= 0 || height <= 0) return null

            // 超低质量模糊：超小尺寸 + 较小模糊半径
            val scaleFactor = 0.2f
            // A 1080x2400 view gives a 216x480 working bitmap.
            val scaledWidth = (width * scaleFactor).toInt().coerceAtLeast(1)
            val scaledHeight = (height * scaleFactor).toInt().coerceAtLeast(1)
            val blurRadius = 5f

            val scaledBitmap = with(BlurBackgroundUtil) { originalBitmap.scaleBitmapSafely(scaledWidth, scaledHeight) }
                ?: return null

            val blurredBitmap = with(BlurBackgroundUtil) { scaledBitmap.applyBlurEffectSafely(blurRadius) }
            if (blurredBitmap == null) {
                scaledBitmap.recycle()
                return null
            }

            // Add solid background with mask
            val finalBitmap = BlurBackgroundUtil.createBitmapSafely(blurredBitmap.width, blurredBitmap.height)
            if (finalBitmap == null) {
                scaledBitmap.recycle()
                blurredBitmap.recycle()
                return null
            }

            val canvas = Canvas(finalBitmap)

            // Draw blurred background (low quality)
            canvas.drawBitmap(blurredBitmap, 0f, 0f, null)

            // Add dark solid mask
            val maskColor = Color.argb(200, 15, 15, 35) // Deep dark mask
            canvas.drawColor(maskColor)

            // Scale up to target size
            val resultBitmap = with(BlurBackgroundUtil) { finalBitmap.scaleBitmapSafely(width, height) }
            if (resultBitmap == null) {
                // A failed final scale also recycles originalBitmap, which the earlier failure
                // exits do not touch.
                BlurBackgroundUtil.recycleBitmaps(scaledBitmap, blurredBitmap, finalBitmap, originalBitmap)
                return null
            }
            // The intermediates are returned unrecycled so that the caller can release them.
            return BlurBackgroundUtil.QuadTuple(resultBitmap, scaledBitmap, blurredBitmap, finalBitmap, )
        } catch (e: Exception) {
            LogUtils.e("Error in processBlurImageWithLowQuality: ${e.message}", )
        }
        return null
    }
}
