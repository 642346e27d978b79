/*
 * Handles clicks on NoticeActivity: code 0 closes the screen, and any other code runs the
 * notification permission flow.
 */
package com.privilin.cloudpc.android.ui

import android.Manifest
import android.view.View
import com.privilin.extra.PermissionUtils

class NoticeClickListener(private val activity: NoticeActivity, private val action: Int):
    View.OnClickListener {
    companion object {
        const val ACTION_BACK = 0
    }

    override fun onClick(v: View?) {
        when (action) {
            ACTION_BACK -> {
                activity.finish()
            }
            else -> {
                // If permission is already granted, the dialog is shown instead of asking again;
                // otherwise NoticePermissionListener receives the result of the POST_NOTIFICATIONS
                // request.
                if (activity.permissionGranted) {
                    activity.showPermissionDialog()
                } else {
                    val permission = Manifest.permission.POST_NOTIFICATIONS
                    PermissionUtils.requestPermission(activity, permission, NoticePermissionListener(activity))
                }
            }
        }
    }
}
