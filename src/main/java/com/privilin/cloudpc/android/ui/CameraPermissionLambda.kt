package com.privilin.cloudpc.android.ui

import com.privilin.extra.PermissionUtils

/**
 * 人脸识别前请求相机和录音权限
 */
class CameraPermissionLambda(
    private val activity: BaiduFaceWebActivity
) : () -> Unit {

    /**
     * Camera and microphone are requested together. The outcome goes to BaiduFacePermissionListener.
     */
    override fun invoke() {
        PermissionUtils.requestMultiplePermissions(
            activity,
            BaiduFacePermissionListener(activity),
            arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
        )
    }
}
