package com.privilin.cloudpc.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/**
 * A ScrollView that ignores touch scrolling: it moves only when code scrolls it (e.g. a guide
 * that scrolls it from a two-finger gesture elsewhere). The listener hears when it reaches the
 * bottom and when it is back at the top.
 */
class NoScrollableScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ScrollView(context, attrs, defStyleAttr) {

    interface OnScrollChangeListener {
        fun onScrollToEnd()

        fun onScrollToStart()
    }

    var onScrollChangeListener: OnScrollChangeListener? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = false

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val child = getChildAt(0) ?: return
        if (t + height >= child.measuredHeight) {
            onScrollChangeListener?.onScrollToEnd()
        } else if (t <= 0) {
            onScrollChangeListener?.onScrollToStart()
        }
    }
}
