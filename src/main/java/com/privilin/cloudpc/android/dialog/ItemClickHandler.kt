/*
 * Forwards a clicked item to the dialog's handleItemClick and is declared with function-type
 * syntax.
 */
package com.privilin.cloudpc.android.dialog

import com.privilin.cloudpc.android.network.entity.GameKeyMappingItem

private class ItemClickHandler(private val dialog: GameKeyMappingDialog) :
    (GameKeyMappingItem) -> Unit {
    override fun invoke(item: GameKeyMappingItem) {
        dialog.handleItemClick(item)
    }
}
