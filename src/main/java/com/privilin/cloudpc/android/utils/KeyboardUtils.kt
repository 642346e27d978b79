package com.privilin.cloudpc.android.utils

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Touch tests for hiding the soft keyboard, and showing it for a view without moving the focus;
 * hiding it goes through utilcode's KeyboardUtils.
 */
object KeyboardUtils {

    /** True when the event's screen point falls inside the view's visible area on screen. */
    @JvmStatic
    fun isTouchInside(view: View, ev: MotionEvent): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val rect = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
        return rect.contains(ev.rawX.toInt(), ev.rawY.toInt())
    }

    /** Shows the soft keyboard for the view; unlike utilcode's showSoftInput it leaves the focus where it is. */
    @JvmStatic
    fun showKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
