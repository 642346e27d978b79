package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.utils.SpHelper

class ScreenZoomCallback(val activity: GameActivity) : (Float) -> Unit {

    override fun invoke(zoom: Float) {
        // The zoom is saved on every change, before any view update.
        SpHelper.getInstance("spInfo").putFloat2("sp_screen_zoom", zoom)
        // 8 is View.GONE and 0 is View.VISIBLE; while the control is expanded its zoom button
        // stays hidden at any zoom.
        if (activity.binding.zoomControlView.isExpanded) {
            activity.binding.zoomControlView.setZoomButtonVisibility(8)
        } else if (zoom > 1.0f) {
            activity.binding.zoomControlView.setZoomButtonVisibility(0)
            if (activity.binding.zoomControlView.visibility != 0) {
                activity.binding.zoomControlView.visibility = 0
            }
        } else {
            // At zoom 1.0 or below the whole control is hidden.
            activity.binding.zoomControlView.setZoomButtonVisibility(8)
            activity.binding.zoomControlView.visibility = 8
        }

        // Mouse position callbacks are on only above 1.0; nothing happens when videoView is null.
        if (zoom > 1.0f) {
            activity.videoView?.setMousePositionCallbackEnabled(true)
        } else {
            activity.videoView?.setMousePositionCallbackEnabled(false)
        }

        activity.keepTouchInView(zoom)
    }
}
