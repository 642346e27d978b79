/*
 * Callers set the fields on the fragment before showing it. onCreateDialog builds an AppCompat
 * AlertDialog from them each time the dialog is created.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.mobile.R

/**
 * A title over a content view with cancel and confirm buttons; confirm runs [onConfirm].
 */
class ConfirmContentDialog : DialogFragment() {
    var title: String = ""
    var content: View? = null
    var onConfirm: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The listener is captured here, so replacing onConfirm after creation does not change
        // what the positive button runs.
        val confirm = onConfirm
        (content?.parent as? ViewGroup)?.removeView(content)
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setView(content)
            .setNegativeButton(StringUtils.getString(R.string.client_cancel), null)
            .setPositiveButton(StringUtils.getString(R.string.client_confirm)) { _, _ -> confirm?.invoke() }
            .create()
    }
}
