/*
 * Consumes only the keyboard's search action by hiding the soft keyboard and returning true; every
 * other action returns false, so default handling goes on.
 */
package com.privilin.cloudpc.android.dialog

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class GameKeySearchEditorListener(val dialog: GameKeySearchDialog) :
    TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            dialog.hideSoftKeyboard()
            return true
        }
        return false
    }
}
