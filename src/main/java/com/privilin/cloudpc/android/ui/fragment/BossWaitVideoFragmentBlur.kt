package com.privilin.cloudpc.android.ui.fragment

import android.graphics.Bitmap
import android.view.TextureView
import com.blankj.utilcode.util.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * 显示最终帧模糊背景
 */
private fun showFinalBlurredFrame(
    fragment: BossWaitVideoFragment,
    blurredBitmap: Bitmap?
) {
    // A null bitmap, as from a failed blur, leaves the current background untouched.
    blurredBitmap?.let { bitmap ->
        fragment.mBinding.run {
            // 设置模糊背景
            ivBlurBackground.setImageBitmap(bitmap)
            // Same 0.8 opacity as showBlurredBackground, so the last frame looks like the
            // in-progress ones.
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
    fragment.run {
        // Exceptions are logged and swallowed, so a failed capture leaves the existing background
        // in place.
        try {
            // 捕获原始帧
            val originalBitmap = textureView.bitmap ?: return@run

            // 安全地应用模糊效果
            val blurredBitmap = processBlurImageSafely(originalBitmap)
            // Checked after the blur because the coroutine or the fragment may have ended
            // meanwhile; neither bitmap reaches the view on this path, so both are recycled here.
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
    fragment.run {
        try {
            // 捕获原始帧
            val originalBitmap = textureView.bitmap ?: return@run

            // 安全地应用模糊效果
            val blurredBitmap = processBlurImageSafely(originalBitmap)
            // Same post-blur check as the final-frame task: stale results are recycled, not shown.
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
