/*
 * Waits 200 ms, then recycles all four bitmaps through BlurBackgroundUtil.recycleBitmaps; a cancel
 * during the wait throws CancellationException, which the catch logs, so in that case nothing is
 * recycled.
 */
package com.privilin.cloudpc.android.utils

import android.graphics.Bitmap
import com.blankj.utilcode.util.LogUtils

class RecycleBitmapsCoroutine(
    private val scaledBitmap: Bitmap,
    private val blurredBitmap: Bitmap,
    private val finalBitmap: Bitmap,
    private val originalBitmap: Bitmap
) {
    suspend operator fun invoke() {
        try {
            // 延迟回收
            kotlinx.coroutines.delay(200)
            BlurBackgroundUtil.recycleBitmaps(scaledBitmap, blurredBitmap, finalBitmap, originalBitmap,)
        } catch (e: Exception) {
            LogUtils.e("Error in delayed bitmap recycling: ${e.message}", )
        }
    }
}
