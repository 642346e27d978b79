package com.privilin.cloudpc.android.ui

import android.view.View
import android.text.Editable
import android.text.TextWatcher

class UserVerifyTextWatcher(private val activity: UserVerifyActivity) : TextWatcher {
    /**
     * The clear icon shows only when there is text. Errors are then
     * cleared based on name-field focus.
     */
    override fun afterTextChanged(s: Editable?) {
        activity.binding.nameClearIcon.visibility =
            if (s == null || s.length == 0) View.GONE else View.VISIBLE
        activity.clearErrorsOnInput(activity.binding.userNameEdit.hasFocus())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
