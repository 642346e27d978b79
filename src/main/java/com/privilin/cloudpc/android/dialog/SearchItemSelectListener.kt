/*
 * Forwards a chosen search result to the dialog's selection callback, then dismisses the dialog.
 */
package com.privilin.cloudpc.android.dialog

import com.privilin.cloudpc.android.network.entity.GameKeyMappingItem

/**
 * Item selection listener for search results
 */
class SearchItemSelectListener(private val dialog: GameKeyMappingDialog) :
    (GameKeyMappingItem) -> Unit {
    override fun invoke(selectedItem: GameKeyMappingItem) {
        dialog.onItemSelected.invoke(selectedItem)
        // Dismissed only after the selection callback has run.
        dialog.dismiss()
    }
}
