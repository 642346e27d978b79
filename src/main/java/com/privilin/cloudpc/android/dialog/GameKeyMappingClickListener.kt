/*
 * Handles taps in the key mapping dialog. Type 0 posts a key layout event, then dismisses. Any
 * other type opens a search dialog over the dialog's key mappings.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View
import app.event.KeyLayoutEvent
import org.greenrobot.eventbus.EventBus

class GameKeyMappingClickListener(val dialog: GameKeyMappingDialog, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                EventBus.getDefault().post(KeyLayoutEvent())
                dialog.dismiss()
            }

            1 -> {
                // toList passes a new list rather than the dialog's own collection. The search
                // dialog sends apply and favorite actions back through listeners bound to this
                // dialog.
                val mappingList = dialog.keyMappings.toList()
                val searchDialog = GameKeySearchDialog(dialog.activity, mappingList, ApplyVirtualKeyClick(dialog))
                searchDialog.onFavoriteToggled = FavoriteToggleListener(dialog)
                searchDialog.show()
            }

            else -> {
                val mappingList = dialog.keyMappings.toList()
                val searchDialog = GameKeySearchDialog(dialog.activity, mappingList, ApplyVirtualKeyClick(dialog))
                searchDialog.onFavoriteToggled = FavoriteToggleListener(dialog)
                searchDialog.show()
            }
        }
    }
}
