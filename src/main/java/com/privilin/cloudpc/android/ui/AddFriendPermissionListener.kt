/*
 * Handles the result of a permission request made from AddFriendActivity. A grant opens the
 * contact list, while an explanation or a permanent denial sends the user to app settings.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import androidx.core.app.ActivityCompat
import com.privilin.cloudpc.mobile.R
import com.privilin.extra.listener.PermissionResultListener
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class AddFriendPermissionListener(private val activity: AddFriendActivity) : PermissionResultListener {
    override fun granted(permission: String) {
        activity.startActivity(Intent(activity, ContactListActivity::class.java))
    }

    override fun explained(permission: String) {
        activity.openAppSettings()
    }

    override fun denied(permission: String) {
        // If the rationale check returns false after a denial, the system usually will not prompt
        // again, so only settings can restore access. Otherwise a toast reports the denial.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            activity.openAppSettings()
        } else {
            ToastUtils2.show(StringUtils.getString(R.string.contact_permission_denied, null))
        }
    }
}
