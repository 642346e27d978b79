/*
 * Click listener whose mode selects the action. Mode 0 refreshes the login view, and mode 1 starts
 * phone login once the protocol is agreed. Any other mode toggles the agreement flag.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.privilin.cloudpc.android.dialog.DialogManager

class PadLoginClickListener(
    private val activity: PadLoginActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                activity.refreshLoginView()
            }

            1 -> {
                val triggerPhoneLogin = PadLoginPhoneAction(activity)
                // The !! throws if protocolAgreed holds no value. When the protocol is not agreed,
                // the dialog's pass callback sets it to true before starting phone login, and
                // declining does nothing.
                if (!activity.protocolAgreed.value!!) {
                    DialogManager.showHmAgreeDialog(
                        activity = activity,
                        pass = com.privilin.cloudpc.android.dialog.BaseDialog.DismissListener { activity.protocolAgreed.value = true; triggerPhoneLogin.invoke() },
                        noPass = com.privilin.cloudpc.android.dialog.BaseDialog.BaseDialogDismissListener { }
                    )
                } else {
                    triggerPhoneLogin.invoke()
                }
            }

            else -> {
                activity.protocolAgreed.value = !activity.protocolAgreed.value!!
            }
        }
    }
}
