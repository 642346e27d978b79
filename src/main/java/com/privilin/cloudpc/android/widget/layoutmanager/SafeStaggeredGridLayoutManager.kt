/*
 * Wraps `StaggeredGridLayoutManager` so that exceptions thrown by the superclass while handling
 * item insertions and removals, layout passes and scroll-state changes are caught and logged
 * instead of propagating. Only `Exception` is caught, so `Error`s still reach the caller.
 */
package com.privilin.cloudpc.android.widget.layoutmanager

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.LogUtils

class SafeStaggeredGridLayoutManager(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation) {

    override fun onItemsAdded(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        try {
            super.onItemsAdded(recyclerView, positionStart, itemCount)
        } catch (e: Exception) {
            LogUtils.d( "SafeStaggeredGridLayoutManager", "onItemsAdded error: ${e.message}")
        }
    }

    override fun onItemsRemoved(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        try {
            super.onItemsRemoved(recyclerView, positionStart, itemCount)
        } catch (e: Exception) {
            LogUtils.d( "SafeStaggeredGridLayoutManager", "onItemsRemoved error: ${e.message}")
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            // An exception ends this layout pass where it was thrown, and no new layout is
            // requested afterwards.
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            // The stack trace goes to standard error in addition to the short message logged
            // below.
            e.printStackTrace()
            LogUtils.d( "SafeStaggeredGridLayoutManager", "onLayoutChildren error: ${e.message}")
        }
    }

    override fun onScrollStateChanged(state: Int) {
        try {
            super.onScrollStateChanged(state)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.d( "SafeStaggeredGridLayoutManager", "onScrollStateChanged error: ${e.message}")
        }
    }
}
