/*
 * Reacts to drag-state changes of the menu icon by cancelling or rescheduling a delayed runnable
 * posted on that icon. Settling and other non-idle states only cancel it, while coming to rest
 * reposts it. The activity's lastConfigChangeTime and hideDelay fields are read and written here,
 * so successive rests can lengthen the wait.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import androidx.customview.widget.ViewDragHelper
import app.ui.binding.GameActivityBinding
import com.privilin.cloudpc.android.widget.DragListener

class GameActivityDragListener(
    val activity: GameActivity,
    val runnable: Runnable
) : DragListener {
    override fun onViewDragStateChanged(view: View, state: Int) {
        super.onViewDragStateChanged(view, state)
        when (view.id) {
            (activity.binding as GameActivityBinding).menuIcon.id -> {
                (activity.binding as GameActivityBinding).apply {
                    if (state == ViewDragHelper.STATE_SETTLING) {
                        menuIcon.removeCallbacks(runnable)
                    } else if (state == ViewDragHelper.STATE_IDLE) {
                        // Restart the delayed runnable once the icon comes to rest
                        menuIcon.removeCallbacks(runnable)
                        var hideDelay = 0L
                        // A rest within 200 ms of the recorded time adds 200 ms: 150 ms elapsed
                        // gives 3000 + 200 = 3200 ms, and 500 ms elapsed gives 3000 ms.
                        if ((System.currentTimeMillis() - activity.lastConfigChangeTime) >= 200) {
                            hideDelay = 0L
                        } else {
                            hideDelay = 200L
                        }
                        activity.hideDelay = hideDelay
                        val delay = 3000L + activity.hideDelay
                        menuIcon.postDelayed(
                            runnable, delay
                        )
                        // Recorded after posting, so the next rest measures its gap from this one.
                        activity.lastConfigChangeTime = System.currentTimeMillis()
                    } else {
                        menuIcon.removeCallbacks(runnable)
                    }
                }
            }
        }
    }
}
