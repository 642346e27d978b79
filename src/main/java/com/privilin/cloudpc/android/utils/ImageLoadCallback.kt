package com.privilin.cloudpc.android.utils

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Shows a loaded bitmap in the image view like any view target, then hands the bitmap to the
 * callback. Placeholder and error drawables are shown as usual; the callback hears only of success.
 */
class ImageLoadCallback(
    imageView: ImageView,
    private val callback: ImageLoader.BitmapLoadCallback?
) : BitmapImageViewTarget(imageView) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        super.onResourceReady(resource, transition)
        callback?.onBitmapLoaded(resource)
    }
}
