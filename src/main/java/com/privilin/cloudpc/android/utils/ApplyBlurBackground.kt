/*
 * Blurs a bitmap off the main thread and hands the result to a view, checking a caller-supplied
 * lifecycle predicate before and after the work. applyBlurBackground runs BlurResultCoroutine.run
 * on the IO dispatcher, which yields a four-bitmap tuple or null. Afterwards, if the receiver
 * scope is inactive or the predicate fails, the tuple's bitmaps and the original are recycled.
 * Otherwise they are all passed to BlurBackgroundUtil.setBackgroundToView. Errors are routed to
 * handlers launched in the owner's lifecycleScope.
 */
package com.privilin.cloudpc.android.utils

import android.graphics.Bitmap
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

object ApplyBlurBackground {

    suspend fun CoroutineScope.applyBlurBackground(
        lifecycleChecker: () -> Boolean,
        lifecycleOwner: LifecycleOwner,
        targetImageView: View,
        originalBitmap: Bitmap
    ) {
        try {
            // Bail out before any bitmap is produced, so there is nothing to recycle yet.
            if (!lifecycleChecker.invoke()) {
                return
            }
            val resultData = withContext(Dispatchers.IO) {
                BlurResultCoroutine.run(originalBitmap, targetImageView)
            }
            // isActive reads the receiver scope, so a cancellation during the blur discards the
            // result instead of touching the view.
            if (!isActive) {
                resultData?.let { result ->
                    BlurBackgroundUtil.recycleBitmaps(
                        result.second, result.third, result.fourth, originalBitmap
                    )
                    // The first bitmap is recycled on its own because recycleBitmaps receives only
                    // the other three plus the original.
                    result.first.recycle()
                }
                return
            }
            // The lifecycle may have ended while the blur ran, so the predicate is checked again
            // before the view is touched.
            if (!lifecycleChecker.invoke()) {
                resultData?.let { result ->
                    BlurBackgroundUtil.recycleBitmaps(
                        result.second, result.third, result.fourth, originalBitmap
                    )
                    result.first.recycle()
                }
                return
            }

            if (resultData != null) {
                // This is the last check right before hand-off, and the predicate is passed along
                // so setBackgroundToView can recheck it later.
                if (lifecycleChecker.invoke()) {
                    BlurBackgroundUtil.setBackgroundToView(
                        targetImageView,
                        resultData.first,
                        resultData.second,
                        resultData.third,
                        resultData.fourth,
                        originalBitmap,
                        lifecycleOwner,
                        lifecycleChecker
                    )
                } else {
                    BlurBackgroundUtil.recycleBitmaps(
                        resultData.second, resultData.third, resultData.fourth, originalBitmap
                    )
                    resultData.first.recycle()
                }
            }
        } catch (e: CancellationException) {
            // Cancelled: stop without further work
        } catch (e: OutOfMemoryError) {
            LogUtils.e("OutOfMemoryError in applyBlurBackground, trying with lower quality")
            // Recovery runs in a fresh coroutine in the owner's lifecycleScope, with the same
            // view, bitmap and predicate.
            lifecycleOwner.lifecycleScope.launch {
                handleOutOfMemoryError(
                    lifecycleChecker, targetImageView, originalBitmap, lifecycleOwner
                )
            }
        } catch (e: Exception) {
            LogUtils.e(
                "Error in applyBlurBackground: ${e.message}"
            )
            e.printStackTrace()
            // Any other exception is logged and then handled by handleBlurError on the target view
            // in the owner's scope.
            lifecycleOwner.lifecycleScope.launch {
                handleBlurError(targetImageView)
            }
        }
    }
    /**
     * Calls a ProcessBlurImageCoroutine instance as a function with the IO scope. A null return
     * means no blur result, and every caller treats that as nothing to apply.
     */
    object BlurResultCoroutine {
        suspend fun run(
            originalBitmap: Bitmap,
            targetImageView: View
        ): BlurBackgroundUtil.QuadTuple<Bitmap, Bitmap, Bitmap, Bitmap>? {
            return withContext(Dispatchers.IO) {
                ProcessBlurImageCoroutine(
                    targetImageView, originalBitmap
                )(this)
            }
        }
    }
}
