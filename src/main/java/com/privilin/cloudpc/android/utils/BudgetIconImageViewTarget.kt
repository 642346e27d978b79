/*
 * Glide target that shows a loaded bitmap in an ImageView and then sets the view's width so the
 * bitmap keeps its aspect ratio at a chosen height. onResourceReady does the display and sizing,
 * while onLoadCleared and onLoadFailed only swap in the placeholder or error drawable.
 */
package com.privilin.cloudpc.android.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.imageview.ShapeableImageView
import com.blankj.utilcode.util.SizeUtils

/**
 * 自定义Target，用于支持多种ImageView类型
 */
class BudgetIconImageViewTarget(private val imageView: ImageView) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // 设置图片
        imageView.setImageBitmap(resource)

        // 根据ImageView类型设置适配
        if (imageView is ShapeableImageView) {
            // 对于ShapeableImageView，等比缩放到控件的高度，宽度自适应
            val bitmap = resource
            val intrinsicWidth = bitmap.width
            val intrinsicHeight = bitmap.height
            // A zero-height bitmap skips all resizing, so the ratio is never computed with a zero
            // divisor.
            if (intrinsicHeight > 0) {
                // The height comes from the measured view height, then a positive layout-param
                // height, then 20dp, in that order. MATCH_PARENT and WRAP_CONTENT are negative, so
                // they fall through.
                val targetHeightPx: Int = if (imageView.height > 0) {
                    imageView.height
                } else if (imageView.layoutParams.height > 0) {
                    imageView.layoutParams.height
                } else {
                    SizeUtils.dp2px(20f)
                }

                // 按图片原始宽高比例计算等比缩放后的宽度
                val targetWidthPx = (targetHeightPx * (intrinsicWidth.toFloat() / intrinsicHeight)).toInt()

                LogUtils.d(
                    "BudgetIconUtils",
                    "ShapeableImageView - 图片尺寸: ${intrinsicWidth}x${intrinsicHeight}, 目标高度: ${targetHeightPx}px, 计算宽度: ${targetWidthPx}px"
                )

                // 仅调整宽度，高度保持不变
                val lp = imageView.layoutParams
                lp.width = targetWidthPx
                imageView.layoutParams = lp
                // Only the width is written back. Turning off adjustViewBounds keeps the view from
                // resizing itself from the drawable's bounds.
                imageView.adjustViewBounds = false
            }
        } else {
            // 对于普通ImageView，保持等比例缩放
            val bitmap = resource
            val intrinsicWidth = bitmap.width
            val intrinsicHeight = bitmap.height
            if (intrinsicHeight > 0) {
                // This branch uses the same height fallback and width formula as the
                // ShapeableImageView branch; only the log label differs.
                val targetHeightPx: Int = if (imageView.height > 0) {
                    imageView.height
                } else if (imageView.layoutParams.height > 0) {
                    imageView.layoutParams.height
                } else {
                    SizeUtils.dp2px(20f)
                }

                val targetWidthPx = (targetHeightPx * (intrinsicWidth.toFloat() / intrinsicHeight)).toInt()

                LogUtils.d(
                    "BudgetIconUtils",
                    "ImageView - 图片尺寸: ${intrinsicWidth}x${intrinsicHeight}, 目标高度: ${targetHeightPx}px, 计算宽度: ${targetWidthPx}px"
                )

                val lp: ViewGroup.LayoutParams = imageView.layoutParams
                lp.width = targetWidthPx
                imageView.layoutParams = lp
                imageView.adjustViewBounds = false
            }
        }
    }

    /**
     * Glide calls this when the request is cleared. Replacing the bitmap with the placeholder
     * drops the view's reference to a resource that may be reused.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        imageView.setImageDrawable(placeholder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        imageView.setImageDrawable(errorDrawable)
    }
}
