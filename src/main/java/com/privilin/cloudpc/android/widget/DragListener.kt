package com.privilin.cloudpc.android.widget

import android.view.View

/**
 * Every callback has an empty default; override only those needed.
 */
interface DragListener {
    // drag is released
    fun onViewReleased(view: View) {}

    // on drag
    fun onDrag(view: View) {}

    // drag state change
    fun onViewDragStateChanged(view: View, state: Int) {}

}
