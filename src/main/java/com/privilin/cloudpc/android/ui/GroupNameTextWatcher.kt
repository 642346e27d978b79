/*
 * Keeps the activity's groupName in step with the edit field and refreshes the name counter and
 * the submit state on every text change.
 */
package com.privilin.cloudpc.android.ui

import android.text.Editable
import android.text.TextWatcher

internal class GroupNameTextWatcher(
    private val activity: CreateAndEditGroupActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Null text gives an empty name, and surrounding spaces are dropped, so " ab " is stored
        // as "ab".
        val text = s?.toString()?.trim() ?: ""
        activity.groupName = text
        activity.updateNameCounter()
        activity.updateSubmitState()
    }
    override fun afterTextChanged(s: Editable?) {}
}
