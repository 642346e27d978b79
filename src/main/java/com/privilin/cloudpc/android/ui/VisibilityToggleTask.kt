package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.KeyboardUtils


// Toggles the soft keyboard on one of the verification inputs, chosen by action.
class VisibilityToggleTask(
    val activity: UserVerifyActivity,
    val action: Int
) : Runnable {
    override fun run() {
        // 0 and 1 hide or show the user name keyboard, 2 hides the ID card's; any other value
        // shows it.
        when(action) {
            0 -> KeyboardUtils.hideSoftInput(activity.binding.userNameEdit)
            1 -> com.privilin.cloudpc.android.utils.KeyboardUtils.showKeyboard(activity.binding.userNameEdit)
            2 -> KeyboardUtils.hideSoftInput(activity.binding.etIdCard)
            else -> com.privilin.cloudpc.android.utils.KeyboardUtils.showKeyboard(activity.binding.etIdCard)
        }
    }
}
