/*
 * Makes every grid position occupy exactly one span, whatever the span count.
 */
package com.privilin.cloudpc.android.ui.adapter

import androidx.recyclerview.widget.GridLayoutManager

class SingleSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return 0x01
    }
}
