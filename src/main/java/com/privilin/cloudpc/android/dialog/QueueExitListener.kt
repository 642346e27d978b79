/*
 * Exit handler for QueueDialog that runs the callback first and then dismisses the dialog.
 */
package com.privilin.cloudpc.android.dialog

class QueueExitListener(
    private val callback: () -> Unit,
    private val dialog: QueueDialog
) : QueueDialog.ExitListener {
    override fun onExit() {
        callback.invoke()
        dialog.dismiss()
    }
}
