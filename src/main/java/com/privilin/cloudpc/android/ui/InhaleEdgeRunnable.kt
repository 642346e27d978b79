/*
 * Docks a view against the nearer horizontal side of its drag layout, with a third of its width
 * past the edge, and fades it to 60% opacity; both modes do the same work.
 */
package com.privilin.cloudpc.android.ui

import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.widget.DragLayout

class InhaleEdgeRunnable(private val view: ImageView, private val dragLayout: DragLayout, private val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> { // Mode 0: Used in GameActivity
                // The division runs before the multiply. For example, a 100 px view in a 1080 px
                // layout without padding, sitting right of centre, gets left 1080 - 33*2 = 1014,
                // leaving 34 px of its width beyond the right edge.
                val left = if (view.left <= dragLayout.width / 2) {
                    dragLayout.left - view.width / 3
                } else {
                    dragLayout.width - dragLayout.paddingRight - view.width / 3 * 2
                }
                // update view position
                dragLayout.layoutChild(view.id, left, view.top)
                view.alpha = 0.6f
                LogUtils.d("autoInhaleEdgeMenu:: view = $view")
            }
            else -> { // Used in GameGmcgActivity
                val left = if (view.left <= dragLayout.width / 2) {
                    dragLayout.left - view.width / 3
                } else {
                    dragLayout.width - dragLayout.paddingRight - view.width / 3 * 2
                }
                // update view position
                dragLayout.layoutChild(view.id, left, view.top)
                view.alpha = 0.6f
                LogUtils.d("autoInhaleEdgeMenu:: view = $view")
            }
        }
    }
}
