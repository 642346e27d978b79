/*
 * Receives the Glide result for the member save-money dialog's background image and drives its
 * retry loop. On success the bitmap goes to the dialog. On failure it either schedules
 * dialog.loadImage with the next retry count after retryDelay, or, once retryCount has reached
 * maxRetries, shows a fixed background drawable.
 */
package com.privilin.cloudpc.android.dialog

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import com.privilin.cloudpc.mobile.R
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 目标对象，用于处理图片加载结果
 */
class MemberSaveMoneyImageTarget(
    private val dialog: MemberSaveMoneyDialog,
    private val imageUrl: String,
    private val retryCount: Int,
    private val maxRetries: Int,
    private val retryDelay: Long
) : CustomTarget<Any>() {
    
    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        // The resource is cast to Bitmap, so the request must deliver a bitmap or this line
        // throws.
        val bitmap = resource as Bitmap
        dialog.showBitmap(bitmap, imageUrl)
        Log.d("MemberSaveMoneyDialog", "Image loaded successfully: $imageUrl, size: ${bitmap.width}x${bitmap.height}")
    }
    
    override fun onLoadFailed(errorDrawable: Drawable?) {
        Log.w("MemberSaveMoneyDialog", "Image load failed: $imageUrl, retry count: $retryCount")
        
        // With maxRetries 3, a failure at count 2 schedules count 3, and the failure at count 3
        // ends the loop with the fallback.
        if (retryCount < maxRetries) {
            // "继续重试"
            dialog.binding.bgImage.postDelayed({
                dialog.loadImage(retryCount + 1, imageUrl)
            }, retryDelay)
        } else {
            // "重试次数用完，显示默认背景"
            dialog.binding.bgImage.setImageResource(R.drawable.bg_000000_cc000000)
            Log.e("MemberSaveMoneyDialog", "Image load failed after $maxRetries retries: $imageUrl")
        }
    }
    
    override fun onLoadCleared(placeholder: Drawable?) {
        // "图片加载已清理"
    }
}
