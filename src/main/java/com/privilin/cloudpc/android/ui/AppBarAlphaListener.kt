/*
 * Fades the top background of MemberPayActivity as its app bar collapses. Each offset change
 * becomes a scroll fraction, and that fraction sets the background alpha, from 1 when the bar is
 * expanded down to 0 when it is fully collapsed.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.google.android.material.appbar.AppBarLayout

/**
 * MemberPayActivity AppBar 透明度监听器
 *
 * 功能：滚动时线性改变背景的透明度（最大变成 0，即完全透明）
 */
class AppBarAlphaListener(
    private val activity: MemberPayActivity
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // A null layout gives a range of 0, which leaves the progress at 0 and the background
        // fully opaque.
        val totalRange = appBarLayout?.totalScrollRange ?: 0
        // 计算滚动进度（0.0 到 1.0），无可滚动范围时为 0
        var scrollProgress = 0f
        try {
            // Offsets are negative while collapsing, so -150 over a range of 300 gives progress
            // 0.5 and alpha 0.5. Clamping keeps the alpha between 0 and 1 even for offsets past
            // the range.
            if (totalRange != 0) {
                // verticalOffset 是负数，totalRange 是总的滚动范围
                scrollProgress = (-verticalOffset.toFloat() / totalRange).coerceIn(0f, 1f)
            }

            // 线性计算透明度：从 1（完全不透明）到 0（完全透明）
            // 滚动进度 0 时 alpha = 1（完全不透明）
            // 滚动进度 1 时 alpha = 0（完全透明）
            val alpha = 1f - scrollProgress

            activity.mBinding.bgTop.alpha = alpha

            LogUtils.d("AppBar滚动透明度: verticalOffset=$verticalOffset, totalScrollRange=$totalRange, scrollProgress=$scrollProgress, alpha=$alpha")
        } catch (e: Exception) {
            // Any failure is only logged, and the background keeps its previous alpha.
            LogUtils.e("更新背景透明度失败: ${e.message}")
        }
    }
}
