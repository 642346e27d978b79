/*
 * A pager that ignores all touch input, so pages change only from code, and every page change
 * jumps straight to the target without animation.
 */
package com.privilin.cloudpc.android.widget.pager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class NoSwipeViewPager @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) :
    ViewPager(context, attr) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, false)
    }

    /**
     * The smoothScroll flag is dropped, and false is always passed up, so callers asking for
     * animation still get an instant jump.
     */
    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, false)
    }
}
