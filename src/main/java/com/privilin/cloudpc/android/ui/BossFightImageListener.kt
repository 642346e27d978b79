/*
 * Glide listener for the boss detail image: once a bitmap drawable is ready it attaches a layout
 * listener to the background view, handing it the bitmap. In both outcomes it lets Glide finish
 * the request in its usual way.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Boss游戏图片加载监听器
 */
class BossFightImageListener(
    private val activity: BossFightDetailActivity
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false leaves failure handling to Glide, such as showing any error placeholder
        // set on the request.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Only bitmap-backed drawables are passed to the background layout listener; other
        // drawable types skip this step.
        if (resource is BitmapDrawable) {
            activity.mBinding.bgBossGame.viewTreeObserver.addOnGlobalLayoutListener(
                BossBackgroundLayoutListener(activity, resource)
            )
        }
        // False lets Glide still deliver the resource to its target as usual.
        return false
    }
}
