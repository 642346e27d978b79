/*
 * Handles a failed camera call on the face web screen by showing the camera request failure toast
 * and then finishing the activity.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * 调用摄像头失败
 */
class BaiduFaceCameraFailureHandler(
    private val activity: BaiduFaceWebActivity
) : Function0<Unit> {

    override fun invoke() {
        ToastUtils2.show(StringUtils.getString(R.string.camera_record_request_failed, null))
        activity.finish()
    }
}
