/*
 * Keeps the ivGameTimeClose view from auto-hiding while it is being dragged, and schedules the
 * hide again once dragging settles.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import androidx.customview.widget.ViewDragHelper
import com.privilin.cloudpc.android.widget.DragListener
import app.ui.binding.GameGmcgBinding

class GameGmcgDragListener(
    private val activity: GameGmcgActivity,
    private val hideTask: Runnable
) : DragListener {
    override fun onViewDragStateChanged(view: View, state: Int) {
        // The default listener behaviour runs first, and events from other views are ignored.
        super.onViewDragStateChanged(view, state)
        if (view.id == (activity.binding as GameGmcgBinding).ivGameTimeClose.id) {
            // STATE_IDLE reschedules the hide. Any other state cancels it, so the button stays
            // visible while it is dragged.
            if (state == ViewDragHelper.STATE_IDLE) {
                (activity.binding as GameGmcgBinding).ivGameTimeClose.removeCallbacks(hideTask)
                // If the previous idle was less than 200 ms ago, the hide waits 3200 ms instead of
                // 3000 ms; for example, an idle at t=1000 after one at t=900 adds 200 ms.
                activity.dragDelay = if (System.currentTimeMillis() - activity.lastDragTime < 200) 200L else 0L
                (activity.binding as GameGmcgBinding).ivGameTimeClose
                    .postDelayed(hideTask, activity.dragDelay + 3000L)
                activity.lastDragTime = System.currentTimeMillis()
            } else {
                (activity.binding as GameGmcgBinding).ivGameTimeClose.removeCallbacks(hideTask)
            }
        }
    }
}
