/*
 * Swaps an input box's background between the focused drawable and the default one as focus enters
 * or leaves.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.privilin.cloudpc.mobile.R

internal class FeedBackFocusListener(val activity: FeedBackActivity, val action: Int) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Action 0 styles the phone input; any other value styles the content input.
        when (action) {
            0 -> if (hasFocus) activity.binding.phoneInput.setBackgroundResource(R.drawable.rectangle_edit_focus)
            else activity.binding.phoneInput.setBackgroundResource(
                R.drawable.bg_31314d_radius_6
            )

            else -> if (hasFocus) activity.binding.contentInput.setBackgroundResource(R.drawable.rectangle_edit_focus)
            else activity.binding.contentInput.setBackgroundResource(
                R.drawable.bg_31314d_radius_6
            )
        }
    }
}
