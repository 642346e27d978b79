package com.privilin.cloudpc.android.dialog

/**
 * Adapts a plain callback to the cancel listener. onCancel only runs it.
 */
class DialogCancelAction(
    private val callback: (() -> Unit)?,
    // Only tells the call sites apart; every type runs the callback.
    private val type: Int
) : BaseDialog.BaseDialogDismissListener {

    override fun onCancel() {
        callback?.invoke()
    }
}
