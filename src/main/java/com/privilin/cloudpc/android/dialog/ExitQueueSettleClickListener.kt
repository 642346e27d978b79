/*
 * Handles button clicks on the exit-queue settle dialog by mode. Modes 0 and 1 only dismiss it.
 * Any other mode sends the current PcGameManager.Defaults.defaultValue to FeedBackActivity as the
 * update_cid extra, then resets that shared value and dismisses the dialog.
 */
package com.privilin.cloudpc.android.dialog

import android.content.Intent
import android.view.View
import com.privilin.cloudpc.android.ui.FeedBackActivity
import com.privilin.cloudpc.android.utils.PcGameManager

/**
 * 退出排队结算对话框按钮点击监听器
 *
 * 继承 View.OnClickListener，处理对话框中的按钮点击事件。
 * 反馈按钮跳转到 [FeedBackActivity] 页面，其他按钮直接关闭对话框。
 *
 * 注意：跳转后会清空 [PcGameManager.Defaults.defaultValue]。
 */
public class ExitQueueSettleClickListener(public final val dialog: ExitQueueSettleDialog, public final val mode: Int) : View.OnClickListener {
    public override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                dialog.dismiss()
            }
            else -> {
                // The dialog's activity serves as the Context that builds the Intent and starts
                // FeedBackActivity.
                val activity = dialog.activity
                activity.startActivity(Intent(activity, FeedBackActivity::class.java).apply {
                    putExtra("update_cid", PcGameManager.Defaults.defaultValue)
                })
                // Reset only after the Intent has copied the value, so FeedBackActivity still
                // receives it, while later readers see the reset value.
                PcGameManager.Defaults.defaultValue = ""
                dialog.dismiss()
            }
        }
    }
}
