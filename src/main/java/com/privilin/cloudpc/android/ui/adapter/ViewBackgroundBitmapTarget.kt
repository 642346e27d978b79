/*
 * A Glide target that sets a loaded bitmap as a view's background only if the view's tag under
 * R.id.ll_root still equals expectedTag. If the view has been tagged for another item in the
 * meantime, the late result is dropped.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.privilin.cloudpc.mobile.R

class ViewBackgroundBitmapTarget(
    private val imageCache: FeeCardAdapter,
    private val targetView: View,
    private val expectedTag: String
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        if (targetView.getTag(R.id.ll_root) == expectedTag) {
            targetView.background = BitmapDrawable(resource)
        }
    }
}
