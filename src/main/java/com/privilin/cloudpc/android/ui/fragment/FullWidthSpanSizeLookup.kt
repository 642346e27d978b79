/*
 * Gives every grid position exactly one span, so each row holds span-count items.
 */
package com.privilin.cloudpc.android.ui.fragment

import androidx.recyclerview.widget.GridLayoutManager

/**
 * 每个 item 占一个 span。
 */
internal class FullWidthSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return 1
    }
}
