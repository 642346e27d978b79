/*
 * A Glide target that turns a loaded bitmap into a rounded, shader-filled background for a
 * TextView. The background is applied only if the view still carries the expected tag.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Paint
import android.graphics.Shader
import android.widget.TextView
import com.privilin.cloudpc.mobile.R

class ShaderBackgroundTarget(
    private val adapter: FeeCardAdapter,
    private val view: TextView,
    private val tag: String
) : com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
    override fun onResourceReady(bitmap: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
        val view = view
        // The tag stored under R.id.ll_root must still equal this request's tag. If it does not,
        // the view has been rebound to another item, so the bitmap is dropped.
        if (view.getTag(R.id.ll_root) != tag) {
            return
        } else {
            // The dp spacing is converted to pixels. For example, a density of 3 turns each dp
            // into 3 pixels.
            val margin = FeeCardAdapter.itemSpacingDp * adapter.context.resources.displayMetrics.density
            val roundRectShape = RoundRectShape(margin)
            // CLAMP repeats the bitmap's edge pixels wherever the shape reaches past the bitmap.
            val shader = BitmapShader(
                bitmap,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP
            )

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.setShader(shader)
            view.setBackground(BackgroundShapeDrawable(roundRectShape, paint))
        }
    }
}
