/*
 * Notification settings screen: a switch view shows whether POST_NOTIFICATIONS is granted and is
 * refreshed in onCreate and on every resume, so returning from system settings updates it. Tapping
 * the switch opens a confirm dialog whose title depends on the current switch state, and
 * confirming is wired to openAppSettings through DialogConfirmAction. openAppSettings tries three
 * settings intents in turn, moving to the next when one throws. DialogManager.dismissAll runs
 * before each dialog and on destroy.
 */
package com.privilin.cloudpc.android.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.android.dialog.DialogConfirmAction
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ActivityNoticeBinding
import com.blankj.utilcode.util.StringUtils

class NoticeActivity : BaseActivity<ActivityNoticeBinding>() {
    /**
     * Written only by refreshPermissionState, so it reflects the state at the last create or
     * resume.
     */
    var permissionGranted = false

    override fun createBinding(): ActivityNoticeBinding {
        return ActivityNoticeBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化顶部栏
        findViewById<TextView>(R.id.tv_header_title)!!.setText(R.string.notice)

        // 检查权限状态并更新开关
        refreshPermissionState()

        // 点击开关: 弹窗确认后跳转到系统设置
        mBinding.ivNoticeSwitch.setOnClickListener { showPermissionDialog() }

        // 返回按钮
        findViewById<ImageView>(R.id.iv_header_icon)!!.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        DialogManager.dismissAll()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs after the user comes back from the settings page, so a permission changed there
        // shows up at once.
        refreshPermissionState()
    }

    fun showPermissionDialog() {
        // A selected switch (permission granted) gets the title for turning notifications off;
        // otherwise it gets the title for turning them on.
        val title = StringUtils.getString(
            if (mBinding.ivNoticeSwitch.isSelected)
                R.string.notice_permission_title_close
            else
                R.string.notice_permission_title
        )
        // Only captured here; it runs when the confirm button's listener invokes it.
        val openSettings = { openAppSettings(this) }
        // Closes any dialog DialogManager still tracks, so repeated taps do not stack dialogs.
        DialogManager.dismissAll()
        val builder = CommonDialog.Builder(this)
        builder.title = title
        builder.rightText = StringUtils.getString(R.string.client_confirm)
        builder.leftText = StringUtils.getString(R.string.client_cancel)
        builder.rightListener = DialogConfirmAction(openSettings, 14)
        builder.build().show()
    }

    // 依次尝试打开: 通知设置页、应用详情页、系统设置页
    private fun openAppSettings(context: Context) {
        try {
            val intent = Intent()
            // From API 26 the app's own notification settings page is opened by package extra;
            // older versions go to the app details page through a package: URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
            } else {
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.parse("package:" + context.packageName)
            }
            // NEW_TASK lets the start succeed even when the given context is not an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            try {
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                // Second attempt: the app details page, with the package URI built by
                // Uri.fromParts.
                intent.data = Uri.fromParts("package", context.packageName, null)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (e1: Exception) {
                LogUtils.e("NoticeActivity", "Failed to open app settings: " + e1.message)
                try {
                    // Last fallback: the top-level settings screen; if this also throws, the
                    // failure is only logged and nothing opens.
                    val intent = Intent("android.settings.SETTINGS")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } catch (e2: Exception) {
                    LogUtils.e("NoticeActivity", "Failed to open system settings: " + e2.message)
                }
            }
        }
    }

    private fun refreshPermissionState() {
        permissionGranted =
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED
        // The switch's selected state mirrors the permission check exactly: granted gives true and
        // anything else gives false.
        if (permissionGranted) {
            mBinding.ivNoticeSwitch.isSelected = true
        } else {
            mBinding.ivNoticeSwitch.isSelected = false
        }
    }

    companion object {
        const val FLAG = 0
    }
}
