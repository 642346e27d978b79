package com.privilin.cloudpc.android.ui.fragment

import android.view.View
import android.view.ViewGroup

/** Moves the view down by [margin] px (its top margin); the view must have margin layout params. */
fun View.setTopMargin(margin: Int) {
    val lp = layoutParams as ViewGroup.MarginLayoutParams
    lp.topMargin = margin
    layoutParams = lp
}
