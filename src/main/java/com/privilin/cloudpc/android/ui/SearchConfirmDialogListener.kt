/*
 * Callback for the search history confirm dialog: confirming launches deleteSearchHistory on the
 * IO dispatcher in the view model's scope, and cancelling does nothing.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.viewModelScope
import com.privilin.cloudpc.android.dialog.ConfirmBottomDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchConfirmDialogListener(private val activity: SearchActivity) : 
    ConfirmBottomDialog.ConfirmBottomDialogCallback {
    override fun onConfirmButtonClicked() {
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.deleteSearchHistory()
        }
    }

    override fun onCancelButtonClicked() {
        // Do nothing
    }
}
