/*
 * Click handler for the pay result dialog's buttons, picked by type: close, confirm, copy the
 * cd-key, open the game detail page, or open the cd-key list.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View
import com.privilin.cloudpc.android.ui.MyCdKeyActivity
import com.privilin.cloudpc.android.ui.WebActivity
import com.privilin.cloudpc.android.utils.ClipboardUtil
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.android.utils.ToastUtils2

class PayResultClickListener(
    private val dialog: PayResultDialog,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            // Closes the dialog without notifying dismissListener, unlike types 1, 3 and the else
            // branch.
            0 -> dialog.dismiss()
            1 -> {
                dialog.dismiss()
                dialog.dismissListener?.onDismiss()
            }
            2 -> {
                // The dialog stays open after copying, and only a toast confirms the copy.
                val cdKey = dialog.resolvedCdkey
                ClipboardUtil.copyToClipboard(dialog.context, cdKey)
                ToastUtils2.show(com.blankj.utilcode.util.StringUtils.getString(R.string.client_toast_clipboard, null))
            }
            3 -> {
                // Builds the page link from the dialog's logic game id and the "cdk" argument,
                // then starts the page before closing the dialog.
                val gameUrl = ConfigUtil2.buildGameDetailUrl(dialog.logicGameId, "cdk")
                WebActivity.start(dialog.activity, gameUrl)
                dialog.dismiss()
                dialog.dismissListener?.onDismiss()
            }
            else -> {
                MyCdKeyActivity.start(dialog.activity)
                dialog.dismiss()
                dialog.dismissListener?.onDismiss()
            }
        }
    }
}
