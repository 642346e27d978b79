/*
 * Asks the given hot-item holder to blur its centre cover each time the watched list comes to
 * rest. Dragging and settling states are ignored.
 */
package com.privilin.cloudpc.android.ui.adapter

import androidx.recyclerview.widget.RecyclerView

class IdleScrollListener (val listener: RecommendAdapter.HotItemViewHolder) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            listener.blurCenterCover()
        }
    }
}
