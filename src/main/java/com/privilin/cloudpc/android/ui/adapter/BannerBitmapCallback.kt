/*
 * Marks a banner's position as the adapter's selected one once its bitmap loads, and posts that
 * bitmap on the default EventBus so the home recommend page can update its blurred background.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Bitmap
import com.privilin.cloudpc.android.ui.fragment.HomeFragment
import com.privilin.cloudpc.android.utils.ImageLoader
import app.event.UpdateBackgroundBlurEvent

class BannerBitmapCallback(private val adapter: RecommendEditAdapter, private val position: Int) : ImageLoader.BitmapLoadCallback {
    override fun onBitmapLoaded(bitmap: Bitmap?) {
        // If the position is already selected, nothing is posted, so repeated loads for the same
        // banner send no event.
        if (adapter.selectedPosition != position) {
            adapter.selectedPosition = position
            org.greenrobot.eventbus.EventBus.getDefault().post(
                UpdateBackgroundBlurEvent(bitmap, pagePos = HomeFragment.homeRecommendFragmentPos)
            )
        }
    }
}
