/*
 * Wraps a footer-height adjustment for GameCommentAdapter in a Runnable, holding the adapter, the
 * footer holder, the list and the position until run is called.
 */
package com.privilin.cloudpc.android.ui.adapter

import androidx.recyclerview.widget.RecyclerView

class HolderRunnable(
    private val data: com.privilin.cloudpc.android.ui.adapter.GameCommentAdapter,
    private val holder: GameCommentAdapter.FooterViewHolder, 
    private val recyclerView: RecyclerView, 
    private val position: Int, 
    private val type: Int
) : Runnable {
    override fun run() {
        // Both branches call adjustFooterHeight with the same arguments, so type does not change
        // the result.
        when(type) {
            0 -> data.adjustFooterHeight(holder, recyclerView, position)
            else -> data.adjustFooterHeight(holder, recyclerView, position)
        }
    }
}
