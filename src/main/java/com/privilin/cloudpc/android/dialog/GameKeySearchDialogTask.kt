/*
 * Runs one of three UI jobs on a GameKeySearchDialog, chosen by type: 0 shows the soft keyboard
 * for the search field, 1 sets immersive full-screen flags on the window, and any other value
 * moves the blur background behind its siblings.
 */
package com.privilin.cloudpc.android.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

class GameKeySearchDialogTask(
    private val dialog: GameKeySearchDialog,
    private val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val inputManager =
                    dialog.activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(dialog.binding.etSearch, InputMethodManager.SHOW_IMPLICIT)
            }
            1 -> {
                // Does nothing when the dialog has no window.
                dialog.window?.decorView?.apply {
                    systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                }
            }
            else -> {
                val parent = dialog.binding.ivBlurBackground.parent as? ViewGroup
                if (parent != null) {
                    // Re-adding the view at index 0 makes it draw first, under its siblings; when
                    // it has no ViewGroup parent, nothing changes.
                    parent.removeView(dialog.binding.ivBlurBackground)
                    parent.addView(dialog.binding.ivBlurBackground, 0)
                }
            }
        }
    }
}
