/*
 * Routes clicks on the search screen to actions on SearchActivity, with the type fixed at creation
 * picking the action: 0 sets interceptRequest, 1 clears the input, 2 runs a search, 3 goes back, 4
 * opens the AI helper or login, and any other value asks before clearing history.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import android.view.View
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

/**
 * One instance per view; its type never changes, so each view always triggers the same branch.
 */
class SearchClickListener(
    val activity: SearchActivity,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                activity.interceptRequest = true
            }
            1 -> {
                activity.binding.searchInput.tvSearchInput.setText("")
            }
            2 -> {
                activity.performSearch("搜索按钮点击")
            }
            3 -> {
                // handleBackPressed returning false means it did not consume the back action, so
                // the activity is finished instead.
                if (!activity.handleBackPressed()) {
                    activity.finish()
                }
            }
            4 -> {
                // A user id of -1 means nobody is logged in
                if (UserManager.getUserId() == -1L) {
                    // Logged-out users go to phone login with an empty argument and every flag
                    // false; the AI click is reported only for logged-in users.
                    LoginPhoneActivity.start(activity, "", false, false, false)
                } else {
                    EventReporter.report(ReportEvent.AI_CLICK)
                    activity.startActivity(
                        Intent(activity, AiHelperActivity::class.java)
                    )
                }
            }
            else -> {
                // Ask for confirmation before clearing the search history
                val listener = SearchConfirmDialogListener(activity)
                val builder = CommonDialog.Builder(activity)
                builder.message = StringUtils.getString(R.string.search_history_clear_msg, null)
                builder.leftText = StringUtils.getString(R.string.client_cancel, null)
                builder.rightText = StringUtils.getString(R.string.search_history_clear_msg_confirm, null)
                // The left button maps to cancel and the right to confirm, each forwarded to
                // SearchConfirmDialogListener; nothing is cleared until the user confirms.
                builder.leftListener = BaseDialog.BaseDialogDismissListener { listener.onCancelButtonClicked() }
                builder.rightListener = BaseDialog.DismissListener { listener.onConfirmButtonClicked() }
                builder.build().show()
            }
        }
    }

}
