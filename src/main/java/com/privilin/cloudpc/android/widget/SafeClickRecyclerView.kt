package com.privilin.cloudpc.android.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that guards its items against double taps: a tap that ends within
 * CLICK_INTERVAL_MS of the last accepted tap is cancelled instead of delivered, so an item's
 * click runs once. Scrolls and drags are not affected.
 */
class SafeClickRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    private var lastClickTime = 0L

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_UP && scrollState == SCROLL_STATE_IDLE) {
            val now = SystemClock.uptimeMillis()
            if (lastClickTime != 0L && now - lastClickTime < CLICK_INTERVAL_MS) {
                ev.action = MotionEvent.ACTION_CANCEL
                return super.dispatchTouchEvent(ev)
            }
            lastClickTime = now
        }
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        const val CLICK_INTERVAL_MS = 500L
    }
}
