/*
 * Click handler for a SubscriptionRestoreQrDialog: action types 0 and 1 dismiss it, and any other
 * value calls its onRefresh callback with the dialog itself.
 */
package com.privilin.cloudpc.android.utils

import android.view.View

/** 0、1：关闭弹窗；其他：触发刷新回调。 */
class RestoreQrDialogClickListener(
    private val dialog: SubscriptionRestoreQrDialog,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                dialog.dismiss()
            }

            1 -> {
                dialog.dismiss()
            }

            else -> {
                dialog.onRefresh.invoke(dialog)
            }
        }
    }
}
