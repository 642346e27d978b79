/*
 * Shows a centred, full-width promotional dialog whose background image is fetched from a URL as a
 * Bitmap; knownButton, a back press or an outside tap closes it. loadImage retries a failed fetch
 * one second later until retryCount reaches 3, then shows the error drawable instead. A successful
 * Bitmap goes to showBitmap, which waits until binding.content has a width before putting the
 * Bitmap on bgImage. With a null imageUrl, no load is started.
 */
package com.privilin.cloudpc.android.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import app.ui.binding.MemberSaveMoneyDialogBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.privilin.cloudpc.mobile.R

class MemberSaveMoneyDialog(
    context: Context,
    private val imageUrl: String? = null
) : BaseDialog(context, R.style.CommonDialog) {
    /**
     * loadImage and showBitmap read binding from their callbacks, so onCreate must have run before
     * either is called.
     */
    lateinit var binding: MemberSaveMoneyDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MemberSaveMoneyDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window?.apply {
            setGravity(Gravity.CENTER)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)


            // The transparent window background leaves only the layout's own drawing over the
            // dimmed screen.
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        // Back presses and taps outside close the dialog, in addition to knownButton.
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        window!!.setDimAmount(0.8f) // 设置透明度为80%

        window?.setGravity(Gravity.CENTER)

        val displayMetrics = DisplayMetrics()
        window?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

        // check is has image url
        if (imageUrl != null) {
            // The first request starts at retryCount 0.
            loadImage(0, imageUrl)
        }

        binding.knownButton.setOnClickListener {
            // 关闭弹窗
            dismiss()
        }
    }

    fun loadImage(retryCount: Int, imageUrl: String) {
        // DiskCacheStrategy.ALL keeps both source and decoded data on disk for later loads.
        // disallowHardwareConfig keeps the Bitmap out of hardware memory. The same dark drawable
        // serves as both placeholder and error image.
        val requestOptions = RequestOptions()
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
            .disallowHardwareConfig()
            .placeholder(R.drawable.bg_000000_cc000000)
            .error(R.drawable.bg_000000_cc000000)

        Glide.with(this.context)
            .asBitmap()
            .load(imageUrl)
            .apply(requestOptions)
            .into(object : CustomTarget<Bitmap>() {
                // The CustomTarget hands over the Bitmap instead of binding it to a view, so
                // showBitmap decides when to place it.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    showBitmap(resource, imageUrl)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // 加载失败时重试
                    if (retryCount < 3) {
                        // Failures at retryCount 0, 1 and 2 each schedule another try one second
                        // later on the main thread, so one URL is requested at most four times.
                        Handler(Looper.getMainLooper()).postDelayed({
                            loadImage(retryCount + 1, imageUrl)
                        }, 1000L)
                    } else {
                        // The failure at retryCount 3 ends the retries and shows the errorDrawable
                        // that Glide passes in, which is the dark drawable from requestOptions.
                        Log.e("MemberSaveMoneyDialog", "loadImage below 3 times: ", null)
                        // 如果重试3次仍然失败，使用errorDrawable
                        binding.bgImage.setImageDrawable(errorDrawable)
                    }
                }

                // bgImage is filled directly rather than through this target, so this callback
                // leaves it as it is.
                override fun onLoadCleared(placeholder: Drawable?) {
                    // Do nothing
                }
            })
    }

    fun showBitmap(bitmap: Bitmap, imageUrl: String) {
        try {
            // A width of 0 means content has not been measured yet. The method then re-posts
            // itself to content's queue and keeps doing so until the width is above 0. If the
            // check or the post throws, the catch logs the error and sets the bitmap anyway.
            if (binding.content.width > 0) {
                binding.bgImage.setImageBitmap(bitmap)
            } else {
                // Retry once the view has been laid out
                binding.content.post {
                    showBitmap(bitmap, imageUrl)
                }
            }
        } catch (e: Exception) {
            Log.e("MemberSaveMoneyDialog", "Error setting image dimensions: " + e.message)
            // 如果出错，至少显示图片
            binding.bgImage.setImageBitmap(bitmap)
        }
    }
}
