/*
 * Handles clicks on the code-exchange screen, choosing the behavior from the action number given
 * at construction. Action 0 closes the activity. Action 1 submits the typed code, or shows an
 * error when the code is too short. Any other value clears the input field.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.privilin.cloudpc.android.network.request.CodeExchangeRequest
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ActiveCodeClickListener(
    private val activity: ActiveCodeActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                com.blankj.utilcode.util.LogUtils.d("--OnBackClicked!!")
                activity.finish()
            }
            1 -> {
                // Input shorter than six characters, including empty, never reaches the view
                // model. For example, a 5-character entry only shows the error text and marks the
                // field selected.
                if (activity.binding.etCode.text.toString().length >= 6) {
                    val viewModel = activity.viewModel
                    val code = activity.binding.etCode.text.toString()
                    val request = CodeExchangeRequest(code)
                    // The exchange runs in the view model's scope, so it lives as long as the view
                    // model rather than the click.
                    viewModel.viewModelScope.launch { viewModel.codeExchange(request) }
                } else {
                    activity.binding.tvError.visibility = View.VISIBLE
                    activity.binding.tvError.text = StringUtils.getString(R.string.experience_code_error, null)
                    activity.binding.etCode.isSelected = true
                }
            }
            else -> activity.binding.etCode.setText(null)
        }
    }
}
