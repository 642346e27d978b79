package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.content.Context
import com.privilin.cloudpc.android.utils.LoadingUtils
import java.lang.ref.WeakReference

/**
 * The one loading dialog shown over a screen: a LoadingUtils.LoadingDialog, held weakly so a
 * finished screen is not kept alive by it.
 */
object LoadingDialog {

    private var current: WeakReference<LoadingUtils.LoadingDialog>? = null

    val isShowing: Boolean
        get() = current?.get()?.isShowing == true

    fun show(context: Context) {
        dismiss()
        val dialog = LoadingUtils.LoadingDialog(context)
        // The dialog's own context wraps the screen in its theme: the screen is kept as the owner.
        if (context is Activity) dialog.setOwnerActivity(context)
        current = WeakReference(dialog)
        dialog.show()
    }

    /** Dismisses the loading dialog only if it was shown over [context]. */
    fun dismiss(context: Context) {
        val dialog = current?.get() ?: return
        if (dialog.ownerActivity === context || dialog.context === context) {
            dismiss()
        }
    }

    fun dismiss() {
        val dialog = current?.get()
        current = null
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
