/*
 * Ends a play session on the main screen. It detaches the play allocator's listener, dismisses any
 * queue dialog and hides the global loading view. It then asks checkPlayEndPayment for end info
 * and shows the game-end dialog with it.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.dialog.DialogManager

class MainResetLambda(
    private val activity: MainActivity
) : () -> Unit {

    override fun invoke() {
        activity.playAllocator?.setPlayAllocatorListener(null)
        if (activity.queueDialog != null) {
            activity.queueDialog?.dismiss()
        }
        activity.hideGlobalLoading()

        activity.checkPlayEndPayment(null) { endInfo, url ->
            DialogManager.showGameEndDialog(
                url, activity.currentActivity, endInfo
            )
        }
    }
}
