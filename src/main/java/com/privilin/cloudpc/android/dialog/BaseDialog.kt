package com.privilin.cloudpc.android.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import com.privilin.cloudpc.mobile.R

/**
 * Base of the app's dialogs. Each dialog keeps two listeners: dismissListener for its confirm
 * action and baseDialogDismissListener for its cancel action. confirmListener / actionListener and
 * cancelListener set the same two listeners from a plain lambda.
 */
open class BaseDialog(context: Context?, themeResId: Int) : Dialog(context!!, themeResId) {

    constructor(context: Context?) : this(context, R.style.CommonDialog)

    @JvmField
    var dismissListener: DismissListener? = null

    @JvmField
    var baseDialogDismissListener: BaseDialogDismissListener? = null

    var confirmListener: (() -> Unit)?
        get() = dismissListener?.let { listener -> { listener.onDismiss() } }
        set(value) {
            dismissListener = value?.let { DismissListener(it) }
        }

    var actionListener: (() -> Unit)?
        get() = confirmListener
        set(value) {
            confirmListener = value
        }

    var cancelListener: (() -> Unit)?
        get() = baseDialogDismissListener?.let { listener -> { listener.onCancel() } }
        set(value) {
            baseDialogDismissListener = value?.let { BaseDialogDismissListener(it) }
        }

    val isLandScape: Boolean
        get() = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    val isLargeScreen: Boolean
        get() = (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE

    /** The confirm action of a dialog. */
    fun interface DismissListener {
        fun onDismiss()
    }

    /** The cancel action of a dialog. */
    fun interface BaseDialogDismissListener {
        fun onCancel()
    }

    fun interface ConfirmListener : DismissListener

    fun interface OnConfirmListener : DismissListener

    fun interface CancelListener : BaseDialogDismissListener

    fun interface ActionListener : BaseDialogDismissListener
}
