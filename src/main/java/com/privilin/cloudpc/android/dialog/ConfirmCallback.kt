/*
 * Adapts a lambda to QueueDialog's quick-enter listener, invoking it each time.
 */
package com.privilin.cloudpc.android.dialog

class ConfirmCallback(
    val callback: () -> Unit
) : QueueDialog.QuickEnterListener {

    override fun onQuickEnter() {
        callback.invoke()
    }

}
