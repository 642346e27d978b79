/*
 * Adapts Glide to the UCropImageEngine interface. One method decodes a Uri into a Bitmap and hands
 * it back through a listener. The other loads a URL string straight into an ImageView as a small
 * thumbnail. The two methods share no state.
 */
package com.privilin.cloudpc.android.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.yalantis.ucrop.UCropImageEngine

/**
 * glide 引擎实现者，请按照这个实现方式实现UCropImageEngine
 */
class GlideUCropImageEngine : UCropImageEngine {
    override fun loadImage(
        context: Context,
        url: Uri,
        maxWidth: Int,
        maxHeight: Int,
        call: UCropImageEngine.OnCallbackListener<Bitmap>?
    ) {
        // Requests the Bitmap at maxWidth by maxHeight and delivers it through the optional
        // listener. Without a listener the load still runs, but the result is dropped.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .override(maxWidth, maxHeight)
            .into(object : CustomTarget<Bitmap?>() {


                /**
                 * 资源模型加载完成
                 * */
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    call?.onCall(resource)
                }

                /**
                 * 可以在这里处理加载失败的逻辑
                 */
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // Failure and clearing both report null, so the listener must accept null as
                    // well as a Bitmap.
                    call?.onCall(null)
                }

                /**
                 * 资源清除，重置资源
                 */
                override fun onLoadCleared(placeholder: Drawable?) {
                    call?.onCall(null)
                }
            })
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        // Requests a fixed 180 by 180 size, whatever the ImageView's own dimensions are.
        Glide.with(context).load(url).override(180, 180).into(imageView)
    }
}
