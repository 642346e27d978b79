/*
 * Reacts to a version-check result by marking the activity as checked and showing the update
 * dialog, whose dismissal resets that flag through the companion helper.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.ActivityUtils
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.entity.CheckAppVersion

class UpdateCheckCallback(
    private val activity: MainActivity
) : (CheckAppVersion?) -> Unit {

    override fun invoke(checkAppVersion: CheckAppVersion?) {
        // A null result means there is nothing to show, so the flag is left unchanged.
        if (checkAppVersion != null) {
            activity.versionChecked = true
            // the int arguments select which of the callbacks below the dialog buttons run
            DialogManager.showUpdateDialog(
                activity,
                checkAppVersion,
                DialogConfirmCallback(activity, 6),
                BaseDialog.BaseDialogDismissListener { resetUpdateFlag(activity) }
            )
        }
    }

    companion object {
        fun exitApp(activity: MainActivity) {
            // Finishes every activity through the utility and then terminates the process.
            ActivityUtils.finishAllActivities()
            System.exit(0)
            activity.versionChecked = false
        }

        fun resetUpdateFlag(activity: MainActivity) {
            activity.versionChecked = false
        }
    }
}
