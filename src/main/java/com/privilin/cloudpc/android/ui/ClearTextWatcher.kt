/*
 * Watches text edits, showing the card clear icon only when the text is non-empty.
 */
package com.privilin.cloudpc.android.ui

import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible

class ClearTextWatcher(private val activity: UserVerifyActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.binding.ivCardClear.isVisible = !s.isNullOrEmpty()
        // clearErrors receives the ID card field's current focus state on every edit.
        activity.clearErrors(activity.binding.etIdCard.hasFocus())
    }
}
