/*
 * Reports the opening and closing of the spinner's dropdown to one listener. A click sets the
 * opened flag and notifies before the superclass shows the dropdown. When the window regains focus
 * while the flag is set, the flag is cleared and the close is reported once.
 */
package com.privilin.cloudpc.android.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Spinner

/**
 * 自定义的Spinner，回调下拉框的打开与关闭事件
 */
class HmSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defAttrStyle: Int = android.R.attr.spinnerStyle
) : Spinner(context, attrs, defAttrStyle) {
    private var eventsListener: OnSpinnerEventsListener? = null
    private var isSpinnerOpened = false

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        // The flag keeps focus gains unrelated to the dropdown from reporting a close.
        if (isSpinnerOpened && hasWindowFocus) {
            isSpinnerOpened = false
            eventsListener?.onSpinnerClosed(this)
        }
        super.onWindowFocusChanged(hasWindowFocus)
    }

    override fun performClick(): Boolean {
        isSpinnerOpened = true
        eventsListener?.onSpinnerOpened(this)
        return super.performClick()
    }

    fun setOnSpinnerEventsListener(onSpinnerEventsListener: OnSpinnerEventsListener) {
        eventsListener = onSpinnerEventsListener
    }


    interface OnSpinnerEventsListener {
        fun onSpinnerOpened(spinner: Spinner)
        fun onSpinnerClosed(spinner: Spinner)
    }
}
