/*
 * Deferred scroll on the key mapping dialog. Indices 0 and 1 hand off to a new
 * GameKeyMappingScrollListener, and any other index moves the grid directly.
 */
package com.privilin.cloudpc.android.dialog

import androidx.recyclerview.widget.GridLayoutManager

class GameKeyMappingScrollRunnable(
    val dialog: GameKeyMappingDialog,
    val position: Int,
    val index: Int
) : Runnable {
    override fun run() {
        when (index) {
            0 -> GameKeyMappingScrollListener(dialog).scrollToItem(dialog, position)
            1 -> GameKeyMappingScrollListener(dialog).scrollToItemAgain(dialog, position)
            else -> {
                val layoutManager = dialog.recyclerView?.layoutManager as? GridLayoutManager
                // This is skipped when there is no GridLayoutManager or when position is past the
                // end of items, for example position 10 with 10 items.
                if (layoutManager != null && position < dialog.items.size) {
                    layoutManager.scrollToPositionWithOffset(position, 0)
                }
            }
        }
    }
}
