package com.privilin.cloudpc.android.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Loads network images into image views through Glide. A placeholder (default) of 0 means none; the
 * placeholder is also shown when the load fails. Nothing is loaded into a null view or for a context whose activity
 * is finishing or destroyed.
 */
object ImageLoader {

    /** Receives the bitmap of a load, or null when it failed. */
    fun interface BitmapLoadCallback {
        fun onBitmapLoaded(bitmap: Bitmap?)
    }

    @JvmStatic
    fun load(context: Context?, url: String?, imageView: ImageView?) {
        into(context, imageView, url, 0, RequestOptions())
    }

    @JvmStatic
    fun load(context: Context?, imageView: ImageView?, url: String?, @DrawableRes default: Int) {
        into(context, imageView, url, default, RequestOptions())
    }

    @JvmStatic
    fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
        into(context, imageView, url, 0, RequestOptions())
    }

    @JvmStatic
    fun loadImage(context: Context?, imageView: ImageView?, url: String?) {
        into(context, imageView, url, 0, RequestOptions())
    }

    @JvmStatic
    fun loadImage(context: Context?, imageView: ImageView?, url: String?, @DrawableRes default: Int) {
        into(context, imageView, url, default, RequestOptions())
    }

    @JvmStatic
    fun loadImageWithPlaceholder(context: Context?, imageView: ImageView?, url: String?, @DrawableRes default: Int) {
        into(context, imageView, url, default, RequestOptions())
    }

    @JvmStatic
    fun loadWithPlaceholder(context: Context?, imageView: ImageView?, url: String?, @DrawableRes default: Int) {
        into(context, imageView, url, default, RequestOptions())
    }

    @JvmStatic
    fun loadNetWithHolder(context: Context?, imageView: ImageView?, url: String?, @DrawableRes default: Int) {
        into(context, imageView, url, default, RequestOptions())
    }

    /** Loads the image cropped to a circle. */
    @JvmStatic
    fun loadCircle(context: Context?, imageView: ImageView?, url: String?, @DrawableRes default: Int) {
        into(context, imageView, url, default, RequestOptions.circleCropTransform())
    }

    @JvmStatic
    fun loadSimple(context: Context?, url: String?, imageView: ImageView?) {
        into(context, imageView, url, 0, RequestOptions())
    }

    @JvmStatic
    fun displayImage(context: Context?, url: String?, imageView: ImageView?) {
        into(context, imageView, url, 0, RequestOptions())
    }

    /** True when the context belongs to an activity that is finishing or destroyed. */
    @JvmStatic
    fun isContextDestroyed(context: Context?): Boolean {
        val activity = findActivity(context) ?: return false
        return activity.isFinishing || activity.isDestroyed
    }

    /** True when nothing can be loaded for the context: it is null or its activity is gone. */
    @JvmStatic
    fun isContextInvalid(context: Context?): Boolean = context == null || isContextDestroyed(context)

    private fun into(context: Context?, imageView: ImageView?, url: String?, placeholder: Int, options: RequestOptions) {
        if (imageView == null || context == null || isContextInvalid(context)) return
        var requestOptions = options
        if (placeholder != 0) {
            requestOptions = requestOptions.placeholder(placeholder).error(placeholder)
        }
        Glide.with(context).load(url).apply(requestOptions).into(imageView)
    }

    private fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
