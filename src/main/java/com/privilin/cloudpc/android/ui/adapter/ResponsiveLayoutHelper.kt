/*
 * On a pad, lays the container out horizontally and centred vertically, with a start margin on the
 * text. Otherwise it stacks vertically with a 4 dp top margin.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.android.utils.AppDeviceUtils

object ResponsiveLayoutHelper {
    @JvmStatic
    fun applyLayout(linearLayout: LinearLayout, textView: TextView) {
        // This holds the pad check, not the screen orientation.
        val isLandscape = AppDeviceUtils.isPad
        linearLayout.apply {
            orientation = if (isLandscape) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL

            gravity = if (isLandscape) Gravity.CENTER_VERTICAL else Gravity.NO_GRAVITY
        }
        (textView.layoutParams as LinearLayout.LayoutParams).apply {
            topMargin = if (isLandscape) 0 else com.blankj.utilcode.util.SizeUtils.dp2px(4f)
            marginStart = if (isLandscape) textView.resources.getDimensionPixelSize(R.dimen.dp_16) else 0
        }.also {
            textView.layoutParams = it
        }
    }
}
