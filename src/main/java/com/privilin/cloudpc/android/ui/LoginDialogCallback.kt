package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.dialog.BaseDialog

/**
 * The user accepted the agreements in the dialog shown before a login: the tick is set and the
 * login that asked for it goes on.
 */
class LoginDialogCallback(
    private val activity: LoginActivity,
    private val action: () -> Unit,
) : BaseDialog.DismissListener {
    override fun onDismiss() {
        activity.agreementChecked.value = true
        action()
    }
}
