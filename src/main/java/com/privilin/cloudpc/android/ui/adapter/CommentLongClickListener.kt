/*
 * On a long press, opens a dialog that offers either deleting or reporting one comment, chosen by
 * whether isMyComment equals 1, plus a cancel option. The choice made in the dialog is handled by
 * a CommentActionListener built from the same comment, adapter, position and type.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.app.Activity
import android.view.View
import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.entity.CommentListResult
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

class CommentLongClickListener(
    private val item: CommentListResult,
    private val adapter: CommentAdapter,
    private val position: Int,
    private val type: Int
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        // The dialog is shown on the app's current activity, not on the clicked view's context.
        val currentActivity: Activity = HmApp.getInstance().currentActivity

        // Own comments can be deleted, other comments can be reported
        val isDeleteMode = item.isMyComment == 1

        val centerMessage: String = StringUtils.getString(
            if (isDeleteMode) R.string.delete else R.string.game_report_title,
            null
        )
        DialogManager.showEvaluateMoreDialog(
            currentActivity,
            null,
            centerMessage,
            StringUtils.getString(R.string.cancel, null),
            CommentActionListener(item, adapter, position, type)
        )
        // Returning true consumes the long press, so a normal click is not delivered as well.
        return true
    }
}
