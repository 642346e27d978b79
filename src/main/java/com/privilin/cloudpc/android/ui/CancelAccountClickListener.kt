/*
 * Click listener for the account-cancellation screen, where the type code set at construction
 * decides the action: type 0 closes the screen, and any other type opens a confirmation dialog
 * whose buttons forward to a CancelAccountConfirmListener.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

class CancelAccountClickListener(
    private val activity: CancelAccountActivity,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                LogUtils.d("--OnBackClicked!!")
                activity.finish()
            }
            else -> {
                // The confirm listener is built before the dialog so both button lambdas call the
                // same instance.
                val listener = CancelAccountConfirmListener(activity)
                val builder = CommonDialog.Builder(activity)
                builder.title = StringUtils.getString(R.string.close_account_title, null)
                builder.message = StringUtils.getString(R.string.close_account_tips, null)
                builder.leftText = StringUtils.getString(R.string.client_cancel, null)
                builder.rightText = StringUtils.getString(R.string.unregister, null)
                builder.rightBackground = R.drawable.dialog_btn_rectangle_red
                // The left button is cancel and the right one is the red unregister button; each
                // wraps its call in a BaseDialog listener type.
                builder.leftListener = BaseDialog.BaseDialogDismissListener { listener.onCancelButtonClicked() }
                //确认注销
                builder.rightListener = BaseDialog.DismissListener { listener.onConfirmButtonClicked() }
                builder.build().show()
            }
        }
    }
}
