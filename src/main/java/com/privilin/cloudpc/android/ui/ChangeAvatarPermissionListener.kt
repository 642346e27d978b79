/*
 * Opens the activity's gallery picker only once every requested permission is granted; denied or
 * explained permissions are ignored.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.extra.listener.MultiPermissionResultListener

class ChangeAvatarPermissionListener(
    private val activity: ChangeAvatarActivity
) : MultiPermissionResultListener {
    override fun allGranted() {
        activity.openGalleryPicker()
    }

    override fun denied(list: MutableList<String>) {}
    override fun explained(list: MutableList<String>) {}
}
