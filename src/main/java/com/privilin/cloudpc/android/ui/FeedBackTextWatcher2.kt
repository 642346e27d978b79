/*
 * Watches the feedback input and, after every edit, refreshes the length counter, then shows or
 * hides the error tip, swaps the input background and enables or disables submit, depending on
 * whether the text is over 100 characters.
 */
package com.privilin.cloudpc.android.ui

import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import com.privilin.cloudpc.mobile.R

class FeedBackTextWatcher2(private val activity: FeedBackActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // 更新内容长度显示
        binding.tvWordsCount.text = Html.fromHtml(activity.getString(R.string.feed_back_content_length, s?.length))

        // The limit is inclusive: 100 characters keep submit enabled, while 101 shows the tip and
        // the error background and disables submit.
        if (s?.length!! > 100) {
            binding.phoneError.visibility = View.VISIBLE
            binding.phoneError.text = activity.getString(R.string.feed_back_content_tips)
            binding.contentInput.setBackgroundResource(R.drawable.rectangle_edit_error)
            binding.submitButton.isEnabled = false
        } else {
            // Hides the tip without clearing its text and restores the normal background, so
            // shortening the text back to 100 undoes every change made by the branch above.
            binding.phoneError.visibility = View.GONE
            binding.contentInput.setBackgroundResource(R.drawable.bg_31314d_radius_6)
            binding.submitButton.isEnabled = true
        }
    }

    /**
     * Read through the activity on each access instead of being stored, so it always uses the
     * binding the activity holds at that moment.
     */
    private val binding
        get() = activity.binding
}
