/*
 * Keeps the AddFriendActivity search box in step with typing: on each text change it asks the
 * activity to trim the input, then shows the clear icon only while text remains.
 */
package com.privilin.cloudpc.android.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class AddFriendTextWatcher(private val activity: AddFriendActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        activity.trimSearchInput()
        // The icon follows s, the text passed in for this change, so a null or empty value hides
        // it.
        if (s.isNullOrEmpty()) {
            activity.binding.ivSearchDelete.visibility = View.GONE
        } else {
            activity.binding.ivSearchDelete.visibility = View.VISIBLE
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
