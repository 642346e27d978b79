/*
 * Focus listener for input fields on the user verification screen. Mode 0 and any other mode call
 * different error-clearing methods with the focus state, then post a VisibilityToggleTask on the
 * edit text 200 ms later. Gaining focus posts code 1 or 3, and losing focus posts 0 or 2,
 * depending on the mode.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import android.widget.EditText

class UserVerifyFocusListener(private val activity: UserVerifyActivity, private val editText: EditText, private val mode: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (mode) {
            0 -> {
                activity.clearErrorsOnInput(hasFocus)
                if (hasFocus) {
                    editText.postDelayed(VisibilityToggleTask(activity, 1), 200L)
                } else {
                    editText.postDelayed(VisibilityToggleTask(activity, 0), 200L)
                }
            }
            else -> {
                activity.clearErrors(hasFocus)
                if (hasFocus) {
                    editText.postDelayed(VisibilityToggleTask(activity, 3), 200L)
                } else {
                    editText.postDelayed(VisibilityToggleTask(activity, 2), 200L)
                }
            }
        }
    }
}
