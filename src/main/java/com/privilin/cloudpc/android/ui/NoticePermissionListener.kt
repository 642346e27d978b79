/*
 * Permission result listener for the notice screen that mirrors the outcome onto the notice
 * switch: granted selects it, denied clears it, and explained clears it and then shows the
 * permission dialog.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.extra.listener.PermissionResultListener

class NoticePermissionListener(private val activity: NoticeActivity) : PermissionResultListener {
    override fun granted(permission: String) {
        activity.mBinding.ivNoticeSwitch.isSelected = true
    }

    override fun denied(permission: String) {
        activity.mBinding.ivNoticeSwitch.isSelected = false
    }

    override fun explained(permission: String) {
        activity.mBinding.ivNoticeSwitch.isSelected = false
        activity.showPermissionDialog()
    }
}
