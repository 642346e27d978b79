/*
 * Switches PadLoginActivity to phone login by setting loginType to PHONE before openPhoneLogin
 * runs.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.utils.LoginType

class PadLoginPhoneAction(
    private val activity: PadLoginActivity
) : () -> Unit {
    override fun invoke() {
        activity.apply {
            loginType = LoginType.PHONE
            openPhoneLogin()
        }
    }
}
