/*
 * Permission listener for the background screen that opens the gallery picker once every requested
 * permission is granted, and ignores explained or denied results.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.extra.listener.MultiPermissionResultListener

internal class ChangeBackgroundPermissionListener(
    private val activity: ChangeBackgroundActivity
) : MultiPermissionResultListener {

    override fun allGranted() {
        // 权限已允许
        activity.openGalleryPicker()
    }

    override fun explained(permissions: List<String>) {

    }

    override fun denied(permissions: List<String>) {

    }
}
