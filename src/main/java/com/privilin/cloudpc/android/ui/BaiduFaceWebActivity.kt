/*
 * Opens a face-check web page from the KEY_URL extra in the binding's WebView, and also keeps the
 * KEY_URL_SUCCESS and KEY_URL_FAILED extras in fields. The page loads straight away only when both
 * camera and microphone permissions are already granted. Otherwise an explanation dialog is shown:
 * agree goes to CameraPermissionLambda and cancel to BaiduFaceCameraFailureHandler, and both are
 * given this activity. Messages from the page's script go to BaiduFaceWebCallback, which also
 * holds this activity. A tap on the header closes the screen.
 */
package com.privilin.cloudpc.android.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.android.dialog.DialogCancelAction
import com.privilin.cloudpc.android.dialog.DialogConfirmAction
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ActivityBaiduFaceWebBinding
import com.blankj.utilcode.util.StringUtils

class BaiduFaceWebActivity : BaseActivity<ActivityBaiduFaceWebBinding>() {
    var url = ""
    /**
     * successUrl and failedUrl are filled in onCreate from the intent, and a missing extra becomes
     * an empty string.
     */
    var successUrl = ""
    var failedUrl = ""
    override fun createBinding(): ActivityBaiduFaceWebBinding = ActivityBaiduFaceWebBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding.rlHeader.setOnClickListener {
            finish()
        }

        // 配置 WebView
        with(mBinding.webView!!.settings) {
            // The page's scripts need JavaScript, and the settings below also let them open
            // windows and use DOM storage.
            javaScriptEnabled = true
            useWideViewPort = true
            setSupportZoom(false)
            //允许访问文件
            allowFileAccess = true
            //支持通过JS打开新窗口
            javaScriptCanOpenWindowsAutomatically = true
            //开启 DOM 存储
            domStorageEnabled = true
            //设置支持多窗口
            setSupportMultipleWindows(true)
            javaScriptCanOpenWindowsAutomatically = true
        }

        url = intent.getStringExtra(KEY_URL) ?: ""
        successUrl = intent.getStringExtra(KEY_URL_SUCCESS) ?: ""
        failedUrl = intent.getStringExtra(KEY_URL_FAILED) ?: ""
        // 初始化权限检测
        val isCameraGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        val isMicrophoneGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        // Both permissions must be granted; if either is missing, the dialog path runs and nothing
        // is loaded here.
        if (isCameraGranted && isMicrophoneGranted) {
            mBinding.webView.loadUrl(url)
        } else {
            // 权限未授予时弹出申请说明对话框
            val agreeAction = CameraPermissionLambda(this)
            val cancelAction = BaiduFaceCameraFailureHandler(this)
            // Any dialogs open through DialogManager are closed first, so this request is not
            // stacked on top of another dialog.
            DialogManager.dismissAll()
            val builder = CommonDialog.Builder(this)
            builder.title = StringUtils.getString(R.string.camera_record_request_title)
            builder.rightText = StringUtils.getString(R.string.btn_agree)
            builder.leftText = StringUtils.getString(R.string.cancel)
            builder.message = StringUtils.getString(R.string.camera_record_request_content)
            // cancelable lets the user dismiss the dialog without pressing either button, in which
            // case neither action runs.
            builder.cancelable = true
            builder.rightListener = DialogConfirmAction(agreeAction, 8)
            builder.leftListener = DialogCancelAction(cancelAction, 13)
            builder.build().show()
        }
        // The script listener is attached in both branches, whether the page was loaded or the
        // dialog was shown.
        mBinding.webView.setJs2NativeListener(BaiduFaceWebCallback(this))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        const val KEY_URL = "KEY_URL"
        const val KEY_URL_SUCCESS = "KEY_URL_SUCCESS"
        const val KEY_URL_FAILED = "KEY_URL_FAILED"
    }
}
