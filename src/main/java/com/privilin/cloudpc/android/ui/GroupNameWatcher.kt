/*
 * TextWatcher that, on every change, stores the trimmed text in the activity's groupIntro and then
 * refreshes the counter and the submit state. Its other two callbacks do nothing.
 */
package com.privilin.cloudpc.android.ui

import android.text.Editable
import android.text.TextWatcher

class GroupNameWatcher(val activity: CreateAndEditGroupActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Null text becomes an empty string. The value is assigned before the two updates so that
        // they read the new text.
        activity.groupIntro = s?.toString()?.trim() ?: ""
        activity.updateDescCounter()
        activity.updateSubmitState()
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
