package com.privilin.cloudpc.android.dialog

import androidx.recyclerview.widget.GridLayoutManager

class GameKeyMappingScrollRunnable(
    val dialog: GameKeyMappingDialog,
    val position: Int,
    val index: Int
) : Runnable {
    override fun run() {
        when (index) {
            0 -> `GameKeyMappingDialog$loadMoreKeyBindingData$1`.scrollToItem(dialog, position)
            1 -> `GameKeyMappingDialog$loadMoreKeyBindingData$1`.scrollToItemAgain(dialog, position)
            else -> {
                val layoutManager = dialog.recyclerView?.layoutManager as? GridLayoutManager
                // Skips positions past the end and a missing or non-grid layout manager; offset 0
                // aligns the item to the top.
                if (layoutManager != null && position < dialog.items.size) {
                    layoutManager.scrollToPositionWithOffset(position, 0)
                }
            }
        }
    }
}
