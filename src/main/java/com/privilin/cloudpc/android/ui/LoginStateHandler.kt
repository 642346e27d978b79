package com.privilin.cloudpc.android.ui

/** Shows the agreement tick of the login screen as the checked state changes. */
class LoginStateHandler(private val activity: LoginActivity) : (Boolean?) -> Unit {
    override fun invoke(checked: Boolean?) {
        activity.binding.ivCheckFirst.isSelected = checked == true
    }
}
