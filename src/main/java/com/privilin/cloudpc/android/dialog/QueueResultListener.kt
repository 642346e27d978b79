/*
 * Finish handler for QueueDialog that passes the success flag straight to the callback.
 */
package com.privilin.cloudpc.android.dialog

class QueueResultListener(
    private val callback: (Boolean) -> Unit
) : QueueDialog.FinishListener {
    override fun onFinish(success: Boolean) {
        callback.invoke(success)
    }
}
