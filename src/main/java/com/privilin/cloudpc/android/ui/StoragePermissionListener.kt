/*
 * Handles the storage-permission result for a pending image download in GameActivity, using
 * downloadTotal as the pending marker. A denial, temporary or permanent, shows the same toast and
 * sets the marker to 0. A grant sends the download request only if the marker is above zero and
 * then resets it, so each pending request is sent at most once.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.extra.listener.PermissionResultListener
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * 存储权限监听
 */
class StoragePermissionListener(val activity: GameActivity):
    PermissionResultListener {
    /**
     * 存储权限被永久拒绝，提示无法下载
     */
    override fun explained(permission: String) {
        LogUtils.d(activity.className,"存储权限被永久拒绝，无法下载")
        ToastUtils2.show("无法下载，需要存储权限才能保存图片到相册")
        activity.downloadTotal = 0
    }

    /**
     * 存储权限被拒绝，提示无法下载
     */
    override fun denied(permission: String) {
        LogUtils.d(activity.className,"存储权限被拒绝，无法下载")
        ToastUtils2.show("无法下载，需要存储权限才能保存图片到相册")
        activity.downloadTotal = 0
    }

    /**
     * 存储权限已授予，发送下载请求
     */
    override fun granted(permission: String) {
        LogUtils.d(activity.className,"存储权限已授予，发送下载请求")
        if (activity.downloadTotal > 0) {
            activity.sendDownloadRequest()
            activity.downloadTotal = 0
        }
    }
}
