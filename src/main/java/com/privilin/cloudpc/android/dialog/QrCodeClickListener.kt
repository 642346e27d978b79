/*
 * Handles the QrCodeDialog buttons. With type 0, a payStatus of 4 starts a pay check through
 * ConfigUtil2 and any other payStatus closes the dialog. Any other type always closes it.
 */
package com.privilin.cloudpc.android.dialog

import android.content.Context
import android.view.View
import com.privilin.cloudpc.android.utils.ConfigUtil2

class QrCodeClickListener(val dialog: QrCodeDialog, val type: Int) : View.OnClickListener {
    companion object {
        private const val CONTENT_TYPE_POSITIVE= 0
    }

    override fun onClick(v: View) {
        when (type) {
            CONTENT_TYPE_POSITIVE -> {
                if (dialog.payStatus == 4) {
                    val context: Context = dialog.context
                    // On this path the dialog stays open, and the pay check gets the fee price
                    // plus a callback bound to this dialog.
                    ConfigUtil2.payCheck(context, dialog.feeBean.price, QrCodeOrderCallback(dialog))
                } else {
                    dialog.dismiss()
                }
            }

            else -> {
                dialog.dismiss()
            }
        }
    }


}
