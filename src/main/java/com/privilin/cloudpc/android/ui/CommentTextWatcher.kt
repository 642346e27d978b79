/*
 * Keeps the comment screen's character counter in step with the input. After each edit it shows
 * the current length and turns the counter red once the length exceeds the activity's maxLength.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher

class CommentTextWatcher(val activity: CommentActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as 0. If maxLength is 200, a length of 200 stays gray and 201
        // turns red.
        val length = if (s != null) s.length else 0
        activity.binding.textCount.setText(length.toString())
        if (length > activity.maxLength) {
            val red = Color.parseColor("#FF5A50")
            activity.binding.textCount.setTextColor(red)
        } else {
            val gray = Color.parseColor("#999EA1")
            activity.binding.textCount.setTextColor(gray)
        }
    }
}
