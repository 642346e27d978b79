/*
 * Blurs the boss-detail background once its view is laid out. On the first global layout the
 * listener unregisters itself from the background view's observer and takes the bitmap behind the
 * given drawable. It passes that bitmap with the view, the activity and an ActivityAliveCheck to
 * BlurBackgroundUtil.blurWhenLaidOut.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.ViewTreeObserver
import com.privilin.cloudpc.android.utils.BlurBackgroundUtil
import app.ui.binding.ActivityBossDetailBinding

/**
 * Boss战详情页背景布局监听器
 * 实现ViewTreeObserver.OnGlobalLayoutListener接口
 * 用于监听Boss详情页背景视图的布局完成事件，并在布局完成后对背景进行模糊处理
 */
class BossBackgroundLayoutListener(
    private val activity: BossFightDetailActivity,
    private val drawable: Drawable
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 全局布局监听回调
     * 当Boss详情页背景视图完成布局后被调用
     * 完成背景图片的获取、模糊处理和UI更新
     */
    override fun onGlobalLayout() {
        val bgView = (activity.binding as ActivityBossDetailBinding).bgBossGame

        val newTreeObserver = bgView.viewTreeObserver
        // 立即移除监听器，防止重复调用
        newTreeObserver.removeOnGlobalLayoutListener(this)
        
        // 将传入的Drawable转换为BitmapDrawable，并获取原始Bitmap
        val originalBitmap = (drawable as BitmapDrawable).bitmap

        // The current loadJob goes in and the returned job replaces it, so the activity holds only
        // the latest one.
        activity.loadJob = BlurBackgroundUtil.blurWhenLaidOut(
            originalBitmap,
            bgView,
            activity,
            ActivityAliveCheck(activity),
            activity.loadJob
        )
    }
}
