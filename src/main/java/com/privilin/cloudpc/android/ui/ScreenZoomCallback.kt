/*
 * Handles a zoom change on the game screen. It saves the zoom factor, shows the zoom control only
 * above 1.0 unless the control is expanded, and enables mouse position callbacks only while zoomed
 * in.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.privilin.cloudpc.android.utils.SpHelper

class ScreenZoomCallback(val activity: GameActivity) : (Float) -> Unit {

    override fun invoke(zoom: Float) {
        SpHelper.getInstance("spInfo").putFloat("sp_screen_zoom", zoom)
        // While the control is expanded its zoom button stays hidden at any zoom.
        if (activity.binding.zoomControlView.isExpanded) {
            activity.binding.zoomControlView.setZoomButtonVisibility(View.GONE)
        } else if (zoom > 1.0f) {
            activity.binding.zoomControlView.setZoomButtonVisibility(View.VISIBLE)
            if (activity.binding.zoomControlView.visibility != View.VISIBLE) {
                activity.binding.zoomControlView.visibility = View.VISIBLE
            }
        } else {
            activity.binding.zoomControlView.setZoomButtonVisibility(View.GONE)
            activity.binding.zoomControlView.visibility = View.GONE
        }

        // Exactly 1.0 counts as not zoomed, so it turns mouse position callbacks off; 1.01 turns
        // them on.
        if (zoom > 1.0f) {
            activity.videoView?.setMousePositionCallbackEnabled(true)
        } else {
            activity.videoView?.setMousePositionCallbackEnabled(false)
        }

        activity.keepTouchInView(zoom)
    }
}
