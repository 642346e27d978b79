/*
 * Lets the user delete an official message. Tapping an item opens a confirm dialog. Confirming
 * shows a loading dialog, runs DeleteOfficialMessageJob for that item in the activity's lifecycle
 * scope, and then hides the loading dialog. Cancelling only closes the dialog.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.android.network.entity.NewsInfo
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.privilin.cloudpc.android.ui.adapter.OfficialMessageAdapter
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

class OfficialMessageDeleteListener(
    private val activity: OfficialMessageActivity
) : OfficialMessageAdapter.OnMessageClickListener {
    
    override fun onMessageClick(info: NewsInfo) {
        CommonDialog.Builder(activity).apply {
            title = StringUtils.getString(R.string.official_delete_title, null)
            message = StringUtils.getString(R.string.official_delete_desc, null)
            leftText = StringUtils.getString(R.string.cancel, null)
            rightText = StringUtils.getString(R.string.client_confirm, null)
            // The dialog dismisses itself before calling either listener.
            leftListener = BaseDialog.BaseDialogDismissListener { }
            // The dialog is closed first, then the loading dialog is shown before the delete
            // request for the tapped item.
            rightListener = BaseDialog.DismissListener {
                activity.showLoadingDialog()
                // lifecycleScope ties the delete to the activity, so the coroutine is cancelled
                // when the activity is destroyed.
                activity.lifecycleScope.launch {
                    DeleteOfficialMessageJob(info, activity).run()
                    // This runs after the job's run() returns, so the loading dialog stays up for
                    // the whole delete.
                    activity.dismissLoading()
                }
            }
            build().show()
        }
    }
}
