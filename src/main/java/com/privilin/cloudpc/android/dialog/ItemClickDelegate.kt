/*
 * A function object that forwards each clicked key mapping item to the dialog's handleItemClick.
 */
package com.privilin.cloudpc.android.dialog

import com.privilin.cloudpc.android.network.entity.GameKeyMappingItem

private class ItemClickDelegate(private val dialog: GameKeyMappingDialog) :
    Function1<GameKeyMappingItem, Unit> {
    override fun invoke(item: GameKeyMappingItem) {
        dialog.handleItemClick(item)
    }
}
