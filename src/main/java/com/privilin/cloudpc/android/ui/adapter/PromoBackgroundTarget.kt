/*
 * A Glide target that puts a drawable, loaded at the given size, into a TextView's background.
 * When the load is cleared, it restores a fixed promo background, so the view does not keep
 * holding the released resource.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.widget.TextView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.privilin.cloudpc.mobile.R

class PromoBackgroundTarget(
    width: Int,
    height: Int,
    private val backgroundView: TextView
) : CustomTarget<android.graphics.drawable.Drawable>(width, height) {
    override fun onResourceReady(
        resource: android.graphics.drawable.Drawable,
        transition: Transition<in android.graphics.drawable.Drawable>?
    ) {
        backgroundView.background = resource
    }

    /**
     * Glide calls this when the request is cleared, for example when a new load replaces it. The
     * placeholder argument is ignored in favour of a fixed resource.
     */
    override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {
        backgroundView.setBackgroundResource(R.drawable.bg_ai_promo_action)
    }
}
