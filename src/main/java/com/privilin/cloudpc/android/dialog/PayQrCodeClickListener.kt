/*
 * Click handler for the QR pay dialog: index 0 runs ConfigUtil2.payCheck with the dialog's amount
 * and a CreateOrderAction for it, and every other index just dismisses the dialog.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View

import com.privilin.cloudpc.android.utils.ConfigUtil2

class PayQrCodeClickListener(
    val dialog: PayQrCodeDialog,
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                ConfigUtil2.payCheck(
                    dialog.context,
                    dialog.amount,
                    CreateOrderAction(dialog)
                )
            }
            1 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
