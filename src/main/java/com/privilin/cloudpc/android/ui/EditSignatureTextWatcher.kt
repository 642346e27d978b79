/*
 * Reports the edited signature's length to EditSignatureActivity after each change to the text, so
 * the activity can refresh its character count.
 */
package com.privilin.cloudpc.android.ui

import android.text.Editable
import android.text.TextWatcher

class EditSignatureTextWatcher(
    private val activity: EditSignatureActivity
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as zero characters.
        val length = s?.length ?: 0
        activity.updateCharCount(length)
    }
}
