/*
 * Builds the gamepad help dialog from the shared common dialog layout and shows at most one copy
 * per FragmentManager. onCreateDialog fills in the title and message, hides the HTML message and
 * the left button, and makes the right button dismiss the fragment. show looks the fragment up by
 * tag before adding it.
 */
package com.privilin.cloudpc.android.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.privilin.cloudpc.mobile.R

/**
 * Help of the gamepad test page: how to connect and test a gamepad, with one button that closes it.
 */
class RemoteDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.CommonDialog)
        dialog.setContentView(R.layout.dialog_common)
        dialog.requireViewById<TextView>(R.id.tv_title).setText(R.string.gamepad_remote_title)
        dialog.requireViewById<TextView>(R.id.tv_msg).setText(R.string.gamepad_remote_msg)
        dialog.requireViewById<View>(R.id.tv_msg_html).visibility = View.GONE
        dialog.requireViewById<View>(R.id.tv_left).visibility = View.GONE
        val confirm = dialog.requireViewById<TextView>(R.id.tv_right)
        confirm.setText(R.string.client_confirm)
        // dismiss() closes through the DialogFragment, so the fragment is removed as well as the
        // window.
        confirm.setOnClickListener { dismiss() }
        return dialog
    }

    companion object {
        private const val TAG = "RemoteDialog"

        @JvmStatic
        fun show(manager: FragmentManager) {
            if (manager.findFragmentByTag(TAG) == null) {
                RemoteDialog().show(manager, TAG)
            }
        }
    }
}
