/*
 * Shows the clear button only while the watched text is non-empty, and rechecks after every edit.
 */
package com.privilin.cloudpc.android.ui

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

class FeedBackTextWatcher(val activity: FeedBackActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

    override fun afterTextChanged(editable: Editable?) {
        // A null editable counts as empty, and INVISIBLE hides the button but keeps its layout
        // space.
        if (TextUtils.isEmpty(editable)) {
            activity.binding.clearPhoneButton.visibility = View.INVISIBLE
        } else {
            activity.binding.clearPhoneButton.visibility = View.VISIBLE
        }
    }
}
