/*
 * Routes clicks in the game-key search dialog by handler type: 0 and 1 both dismiss the dialog,
 * and any other type clears the search field and hides the result views.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View

class GameKeySearchClickListener(
    val dialog: GameKeySearchDialog,
    val handlerType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (handlerType) {
            HANDLER_CLOSE -> dialog.dismiss()
            HANDLER_CONFIRM -> handleConfirm()
            else -> handleDelete()
        }
    }

    private fun handleConfirm() {
        dialog.dismiss()
    }

    private fun handleDelete() {
        dialog.binding.etSearch.text?.clear()
        dialog.hideResultViews()
    }

    companion object {
        private const val HANDLER_CLOSE = 0
        private const val HANDLER_CONFIRM = 1
    }
}
