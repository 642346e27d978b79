/*
 * Loads an image from a URL into an `ImageView` as a bitmap through Glide, using disk caching and
 * a custom view target.
 */
package com.privilin.cloudpc.android.utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

object GlideImageLoader {

    fun loadImage(
        context: Context,
        url: String?,
        imageView: ImageView,
    ) {
        // On an invalid context it returns before touching the view, so its visibility stays as it
        // was.
        if (ImageLoader.isContextInvalid(context)) {
            return
        }
        imageView.visibility = View.VISIBLE

        // Software bitmaps keep the pixels readable by the target, and `dontAnimate` drops the
        // fade-in.
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .disallowHardwareConfig()
            .dontAnimate()

        Glide.with(context).asBitmap().load(url).apply(options)
            .into(BudgetIconImageViewTarget(imageView))
    }

}
