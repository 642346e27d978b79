/*
 * Receives each page's RecyclerView with its position. Only page 0 is kept as the dialog's
 * scrollRecyclerView and given the dialog's scroll listener.
 */
package com.privilin.cloudpc.android.dialog

import androidx.recyclerview.widget.RecyclerView

private class ScrollRecyclerBinder(private val dialog: GameKeyMappingDialog) :
    (RecyclerView, Int) -> Unit {
    override fun invoke(recyclerView: RecyclerView, position: Int) {
        // 只在第一个列表（GAME_KEY）中获取 RecyclerView
        if (position == 0) {
            dialog.scrollRecyclerView = recyclerView
            recyclerView.addOnScrollListener(dialog.setupScrollListener())
        }
    }
}
