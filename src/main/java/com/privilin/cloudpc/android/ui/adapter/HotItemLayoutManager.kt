/*
 * Lays items out in a single horizontal row and refuses any horizontal scrolling.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class HotItemLayoutManager(context: Context): LinearLayoutManager(context, HORIZONTAL, false) {

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
