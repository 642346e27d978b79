/*
 * Permission listener for group chat that opens the image picker only when every requested
 * permission is granted. The denied and explained callbacks do nothing.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.extra.listener.MultiPermissionResultListener

class GroupChatPermissionListener(private val activity: GroupChatActivity) : MultiPermissionResultListener {

    /**
     * 所有权限均授权
     */
    override fun allGranted() {
        activity.openImagePicker()
    }

    override fun denied(list: List<String>) {

    }

    override fun explained(list: List<String>) {
    }
}
