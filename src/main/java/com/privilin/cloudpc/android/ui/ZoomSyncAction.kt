/*
 * Passes zoomLayout's current zoom to GameActivity.keepTouchInView when invoked.
 */
package com.privilin.cloudpc.android.ui

/** 将 GameActivity 当前缩放值同步给 Activity */
class ZoomSyncAction(private val origin: GameActivity) : (() -> Unit) {
  override fun invoke() {
    origin.keepTouchInView(origin.binding.zoomLayout.zoom)
  }
}
