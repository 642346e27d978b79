/*
 * Closes the promotion reward dialog on every click, then notifies its dismissListener if one is
 * set. Both mode branches do the same thing, so mode does not change the outcome.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View

/**
 * 推广奖励对话框按钮点击监听器
 * 继承 View.OnClickListener，当用户点击按钮时，关闭对话框并通知监听器。
 *
 * @param dialog 对话框实例
 * @param mode 按钮标识
 */
public class PromotionRewardClickListener(public final val dialog: PromotionRewardDialog, public final val mode: Int) : View.OnClickListener {
    public override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                dialog.dismiss()
                // Runs after dismiss, so the listener sees the dialog already closed; when
                // dismissListener is null, the call is skipped.
                dialog.dismissListener?.onDismiss()
            }
            else -> {
                dialog.dismiss()
                dialog.dismissListener?.onDismiss()
            }
        }
    }
}
