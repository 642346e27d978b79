/*
 * Handles clicks on the name-editing screen with an action code fixed at construction: 0 closes
 * the activity, 1 saves the entered name, and any other value clears the input field.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ActivityEditNameBinding
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils

class EditNameClickListener(
    private val activity: EditNameActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> activity.finish()
            1 -> {
                // The text is trimmed before the length check, so input made only of spaces counts
                // as empty. The save runs in the activity's lifecycle scope, which cancels it if
                // the activity is destroyed.
                if ((activity.mBinding as ActivityEditNameBinding).etName.text.toString().trim().length > 0) {
                    val name = (activity.mBinding as ActivityEditNameBinding).etName.text.toString().trim()
                    activity.lifecycleScope.launch { activity.saveName(name) }
                } else {
                    // Empty name: show the hint and mark the input field
                    (activity.mBinding as ActivityEditNameBinding).tvError.visibility = View.VISIBLE
                    (activity.mBinding as ActivityEditNameBinding).tvError.text =
                        StringUtils.getString(R.string.please_input, null)
                    (activity.mBinding as ActivityEditNameBinding).etName.isSelected = true
                }
            }
            else -> (activity.mBinding as ActivityEditNameBinding).etName.setText(null)
        }
    }
}
