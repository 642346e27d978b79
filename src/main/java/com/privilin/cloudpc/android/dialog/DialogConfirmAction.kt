package com.privilin.cloudpc.android.dialog

/**
 * Adapts a plain callback to the dismiss listener. onDismiss only runs it.
 */
class DialogConfirmAction(
    private val callback: (() -> Unit)?,
    // Only tells the call sites apart; every type runs the callback.
    private val type: Int
) : BaseDialog.DismissListener {

    override fun onDismiss() {
        callback?.invoke()
    }
}
