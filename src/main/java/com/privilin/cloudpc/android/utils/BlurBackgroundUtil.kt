/*
 * Produces a blurred copy of a bitmap sized to a view and shows it as that view's image or
 * background, or a flat color when blurring fails. blurWhenLaidOut waits until the view has a
 * size, then scales and blurs on Dispatchers.Default and goes back to the lifecycle scope to apply
 * the result through setBackgroundToView. Blurring tries ImageUtils.fastBlur at three scales
 * before falling back to a gray veil drawn over the image. The intermediate bitmaps travel
 * together so that recycleBitmaps can free them, leaving the original alone, however the pipeline
 * ends.
 */
package com.privilin.cloudpc.android.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.blankj.utilcode.util.ImageUtils

object BlurBackgroundUtil {
  data class QuadTuple<A, B, C, D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
  )

  fun blurWhenLaidOut(
    originalBitmap: Bitmap,
    view: View,
    lifecycleOwner: LifecycleOwner,
    isActive: () -> Boolean,
    job: Job? = null
  ): Job {

    /**
     * Only a view with both dimensions above zero can be a scaling target. A previous job for the
     * same view is cancelled first, so an older pass cannot apply its result after this one.
     */
    if (view.width > 0 && view.height > 0) {
      job?.cancel(null)
      return lifecycleOwner.lifecycleScope.launch {
        // 在后台缩放并模糊，再在主线程设置背景
        val bitmaps = withContext(Dispatchers.Default) {
          val scaledBitmap = originalBitmap.scaleBitmapSafely(view.width, view.height)
          // This runs only if scaling produced a bitmap. Radius 25 is already the top of the range
          // that applyBlurEffectSafely allows.
          val blurredBitmap = scaledBitmap?.applyBlurEffectSafely(25f)
          QuadTuple<Bitmap?, Bitmap?, Bitmap?, Bitmap>(scaledBitmap, blurredBitmap, null, originalBitmap)
        }
        val resultBitmap = bitmaps.second
        if (resultBitmap == null) {
          // Blurring failed, so the scaled copy is freed, the caller's original is kept, and the
          // flat color is shown instead.
          recycleBitmaps(bitmaps.first, null, bitmaps.third, bitmaps.fourth)
          setSolidColorBackground(view)
        } else {
          // blurredBitmap is passed as null, so on the active path the displayed result is kept
          // while the scaled copy is recycled.
          setBackgroundToView(
            view,
            resultBitmap,
            bitmaps.first,
            null,
            bitmaps.third,
            bitmaps.fourth,
            lifecycleOwner,
            isActive
          )
        }
      }
    } else {
      // 视图尚未完成布局，稍后重试
      view.postDelayed(
        {
          // This polls again every 100 ms until the view reports a size. It passes the same job
          // along so that job is cancelled once a pass launches.
          blurWhenLaidOut(originalBitmap, view, lifecycleOwner, isActive, job)
        }, 100
      )
      // This Job is not connected to the retry scheduled above, and the Job that the retry
      // launches is not returned to this caller.
      return Job()
    }
  }

  /**
   * Returns the blurred bitmap, or the gray-veil fallback when all fastBlur attempts return null
   * or a non-OOM exception is thrown. Returns null for a recycled receiver or an OutOfMemoryError.
   * The radius is clamped to 1..25, so 40f becomes 25f and 0.5f becomes 1f.
   */
  internal fun Bitmap.applyBlurEffectSafely(radius: Float): Bitmap? {
    return try {
      if (isRecycled) {
        LogUtils.e("BlurBackgroundUtil", "Bitmap is recycled in applyBlurEffectSafely")
        return null
      }
      
      // 确保blur radius在有效范围内
      val validRadius = radius.coerceIn(1f, 25f)
      LogUtils.d("BlurBackgroundUtil", "Applying blur with validRadius: $validRadius, bitmap size: ${width}x${height}")
      
      // 首先尝试使用较小的scale
      var result = ImageUtils.fastBlur(this@applyBlurEffectSafely, 0.3f, validRadius, false)
      
      // 如果第一次失败，尝试使用更大的scale
      if (result == null) {
        // Each retry works on a larger copy of the bitmap, ending at full size with scale 1f.
        LogUtils.w("BlurBackgroundUtil", "fastBlur with scale=0.3 failed, trying scale=0.5")
        result = ImageUtils.fastBlur(this@applyBlurEffectSafely, 0.5f, validRadius, false)
      }
      
      // 如果还是失败，尝试使用原始大小的scale
      if (result == null) {
        LogUtils.w("BlurBackgroundUtil", "fastBlur with scale=0.5 failed, trying scale=1f")
        result = ImageUtils.fastBlur(this@applyBlurEffectSafely, 1f, validRadius, false)
      }
      
      if (result == null) {
        LogUtils.e("BlurBackgroundUtil", "All fastBlur attempts failed, using fallback")
        // 返回一个简单的替代方案：原图加半透明遮罩
        applyFallbackBlur(this@applyBlurEffectSafely)
      } else {
        LogUtils.d("BlurBackgroundUtil", "Blur effect applied successfully, result size: ${result.width}x${result.height}")
        result
      }
    } catch (e: OutOfMemoryError) {
      LogUtils.e("BlurBackgroundUtil", "OutOfMemoryError in applyBlurEffectSafely: ${e.message}")
      null
    } catch (e: Exception) {
      LogUtils.e("BlurBackgroundUtil", "Error in applyBlurEffectSafely: ${e.message}", e)
      // 返回备用方案
      applyFallbackBlur(this@applyBlurEffectSafely)
    }
  }
  
  /**
   * Copies the bitmap onto a new bitmap of the same size and paints gray over it at alpha 100 of
   * 255, about 39 percent. Returns null if allocation or drawing fails.
   */
  private fun applyFallbackBlur(originalBitmap: Bitmap): Bitmap? {
    return try {
      // 创建一个半透明的效果作为备用方案
      val resultBitmap = createBitmapSafely(originalBitmap.width, originalBitmap.height)
        ?: return null
      val canvas = Canvas(resultBitmap)
      // 绘制原图
      canvas.drawBitmap(originalBitmap, 0f, 0f, null)
      // 添加半透明遮罩以模拟模糊效果
      canvas.drawColor(Color.argb(100, 128, 128, 128))
      resultBitmap
    } catch (e: Exception) {
      LogUtils.e("Error in applyFallbackBlur: ${e.message}")
      null
    }
  }
  
  /**
   * ARGB_8888 costs 4 bytes per pixel, so 1080 x 2400 needs about 10 MB. Out-of-memory errors and
   * invalid sizes both yield null.
   */
  internal fun createBitmapSafely(width: Int, height: Int): Bitmap? {
    return try {
      Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    } catch (e: OutOfMemoryError) {
      LogUtils.e("OutOfMemoryError in createBitmapSafely")
      null
    } catch (e: Exception) {
      LogUtils.e("Error in createBitmapSafely: ${e.message}")
      null
    }
  }
  
  /**
   * Returns null for a recycled receiver or any failure, so callers need only a null check.
   */
  internal fun Bitmap.scaleBitmapSafely(width: Int, height: Int): Bitmap? {
    return try {
      if (!isRecycled) {
        Bitmap.createScaledBitmap(this@scaleBitmapSafely, width, height, true)
      } else {
        null
      }
    } catch (e: OutOfMemoryError) {
      LogUtils.e("OutOfMemoryError in scaleBitmapSafely")
      null
    } catch (e: Exception) {
      LogUtils.e("Error in scaleBitmapSafely: ${e.message}")
      null
    }
  }
  
  /**
   * originalBitmap is only compared by identity and is never recycled. Each other bitmap is
   * recycled if it is not already recycled, and a failure on one does not stop the rest.
   */
  fun recycleBitmaps(
      scaledBitmap: Bitmap?,
      blurredBitmap: Bitmap?,
      finalBitmap: Bitmap?,
      originalBitmap: Bitmap?
  ) {
    try {
      scaledBitmap?.let { bitmap ->
        if (bitmap != originalBitmap && !bitmap.isRecycled) {
          try {
            bitmap.recycle()
          } catch (e: Exception) {
            LogUtils.w("Error recycling scaledBitmap: ${e.message}")
          }
        }
      }
      blurredBitmap?.let { bitmap ->
        if (!bitmap.isRecycled) {
          try {
            bitmap.recycle()
          } catch (e: Exception) {
            LogUtils.w("Error recycling blurredBitmap: ${e.message}")
          }
        }
      }
      finalBitmap?.let { bitmap ->
        if (!bitmap.isRecycled) {
          try {
            bitmap.recycle()
          } catch (e: Exception) {
            LogUtils.w("Error recycling finalBitmap: ${e.message}")
          }
        }
      }
    } catch (e: Exception) {
      LogUtils.e("Error in recycleBitmaps: ${e.message}")
    }
  }
  
  fun setSolidColorBackground(view: View) {
    try {
      val color = Color.argb(200, 15, 15, 35)
      view.background = ColorDrawable(color)
    } catch (e: Exception) {
      LogUtils.e("Error in setSolidColorBackground: ${e.message}")
    }
  }
  
  /**
   * While isActive is true, an ImageView gets the bitmap as its image on a posted frame, any other
   * view gets it as a background, and the intermediates are then recycled. When inactive or on
   * failure, the result is recycled too. Only an out-of-memory error also falls back to the flat
   * color.
   */
  fun setBackgroundToView(
      targetImageView: View,
      resultBitmap: Bitmap,
      scaledBitmap: Bitmap?,
      blurredBitmap: Bitmap?,
      finalBitmap: Bitmap?,
      originalBitmap: Bitmap?,
      lifecycleOwner: LifecycleOwner,
      isActive: () -> Boolean
  ) {
    try {
      if (isActive.invoke()) {
        if (resultBitmap.isRecycled) {
          LogUtils.w("Result bitmap is recycled")
          recycleBitmaps(scaledBitmap, blurredBitmap, finalBitmap, originalBitmap)
          return
        }
        
        if (targetImageView is ImageView) {
          targetImageView.post { targetImageView.setImageBitmap(resultBitmap) }
        } else {
          val bitmapDrawable = BitmapDrawable(targetImageView.context.resources, resultBitmap)
          targetImageView.background = bitmapDrawable
        }
        lifecycleOwner.lifecycleScope.launch {
          recycleBitmaps(
              scaledBitmap,
              blurredBitmap,
              finalBitmap,
              originalBitmap
            )
        }
      } else {
        recycleBitmaps(scaledBitmap, blurredBitmap, finalBitmap, originalBitmap)
        resultBitmap.recycle()
      }
    } catch (e: OutOfMemoryError) {
      LogUtils.e("OutOfMemoryError in setBackgroundToView")
      recycleBitmaps(scaledBitmap, blurredBitmap, finalBitmap, originalBitmap)
      resultBitmap.recycle()
      setSolidColorBackground(targetImageView)
    } catch (e: Exception) {
      LogUtils.e("Error in setBackgroundToView: ${e.message}")
      e.printStackTrace()
      recycleBitmaps(scaledBitmap, blurredBitmap, finalBitmap, originalBitmap)
      resultBitmap.recycle()
    }
  }
}
