/*
 * Reacts to each edit of the nickname field. It passes the current length to the activity's
 * character counter and shows the clear icon only while the field has text. Only afterTextChanged
 * does any work.
 */
package com.privilin.cloudpc.android.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.ui.binding.EditNicknameBinding

class NicknameTextWatcher(private val activity: EditNicknameActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as length 0, so the counter still updates.
        val length = s?.length ?: 0

        activity.updateCharCount(length)

        // The same empty check hides the clear icon when there is nothing to clear.
        if (s.isNullOrEmpty()) {
            (activity.mBinding as EditNicknameBinding).ivClear.visibility = View.GONE
        } else {
            (activity.mBinding as EditNicknameBinding).ivClear.visibility = View.VISIBLE
        }
    }
}
