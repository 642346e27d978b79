/*
 * Reacts to a multi-permission request for the face web activity: if all are granted, it loads the
 * activity's URL in its web view, otherwise it shows a failure toast and closes the activity.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.mobile.R
import com.privilin.extra.listener.MultiPermissionResultListener
import com.privilin.cloudpc.android.utils.ToastUtils2

class BaiduFacePermissionListener(val activity: BaiduFaceWebActivity) : MultiPermissionResultListener {
    override fun allGranted() {
        activity.binding.webView.loadUrl(activity.url)
    }

    override fun denied(list: MutableList<String>) {
        ToastUtils2.show(StringUtils.getString(R.string.camera_record_request_failed, null))
        activity.finish()
    }

    /**
     * An explained result is handled exactly like a denial, so the page only loads once every
     * permission is granted.
     */
    override fun explained(list: MutableList<String>) {
        ToastUtils2.show(StringUtils.getString(R.string.camera_record_request_failed, null))
        activity.finish()
    }
}
