/*
 * Waits for the game info view's next layout pass, then posts a BossFightDetailRunnable2 with the
 * url to run afterwards.
 */
package com.privilin.cloudpc.android.ui

import android.view.ViewTreeObserver

class BossFightLayoutListener2(
  private val activity: BossFightDetailActivity,
  private val url: String
) : ViewTreeObserver.OnGlobalLayoutListener {

  override fun onGlobalLayout() {
    // Unregistering first means this runs once, not on every later layout.
    activity.binding.tvGameInfo.viewTreeObserver.removeOnGlobalLayoutListener(this)
    activity.binding.tvGameInfo.post(BossFightDetailRunnable2(activity, url, 1))
  }
}
