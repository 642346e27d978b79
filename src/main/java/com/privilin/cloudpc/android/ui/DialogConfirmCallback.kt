/*
 * Runs a dialog's confirm step once the dialog is dismissed. The integer action picks the
 * behaviour, and the untyped target is cast to whatever that branch expects. Actions 1 to 3
 * request image-reading permission and hand the outcome to a listener for that screen. Action 0
 * starts MemberPayActivity, 4 calls openMemberPay, 5 invokes a plain function, and 6 exits through
 * UpdateCheckCallback. Every other value finishes the splash agreement flow.
 */
package com.privilin.cloudpc.android.ui

import android.os.Build
import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.extra.PermissionUtils

/**
 * 对话框确认回调函数类
 */
class DialogConfirmCallback(
    private val target: Any,
    private val action: Int
) : BaseDialog.DismissListener {

    /**
     * Each branch casts the target directly, so the target must match the action; a mismatched
     * pair throws ClassCastException when the dialog closes.
     */
    override fun onDismiss() {
        when (action) {
            0 -> { // AiHelperActivity: 跳转到会员购买
                val activity = target as AiHelperActivity
                MemberPayActivity.start(activity, 8)
            }
            1 -> { // C2CChatActivity: 启动存储权限请求
                val activity = target as C2CChatActivity

                // Android 13 (API 33) replaced the broad storage read permission with per-media
                // ones. Older systems therefore ask for READ_EXTERNAL_STORAGE and newer ones for
                // READ_MEDIA_IMAGES; SDK 32 gets the former, SDK 34 the latter.
                val permissions = if (Build.VERSION.SDK_INT < 33) {
                    arrayOf("android.permission.READ_EXTERNAL_STORAGE")
                } else {
                    arrayOf("android.permission.READ_MEDIA_IMAGES")
                }

                PermissionUtils.requestMultiplePermissions(
                    activity,
                    C2CChatPermissionListener(activity),
                    permissions
                )
            }
            2 -> { // ChangeAvatarActivity: 启动存储权限请求
                val activity = target as ChangeAvatarActivity

                val permissions = if (Build.VERSION.SDK_INT < 33) {
                    arrayOf("android.permission.READ_EXTERNAL_STORAGE")
                } else {
                    arrayOf("android.permission.READ_MEDIA_IMAGES")
                }

                PermissionUtils.requestMultiplePermissions(
                    activity,
                    ChangeAvatarPermissionListener(activity),
                    permissions
                )
            }
            3 -> { // ChangeBackgroundActivity: 启动权限请求
                val activity = target as ChangeBackgroundActivity

                val permissions = if (Build.VERSION.SDK_INT < 33) {
                    arrayOf("android.permission.READ_EXTERNAL_STORAGE")
                } else {
                    arrayOf("android.permission.READ_MEDIA_IMAGES")
                }

                PermissionUtils.requestMultiplePermissions(
                    activity,
                    ChangeBackgroundPermissionListener(activity),
                    permissions
                )
            }
            4 -> { // GameActivity: 确定按钮
                GameGoodsCoroutine.openMemberPay(target as GameActivity)
            }
            5 -> { // MainActivity: 确认按钮
                // Type erasure means any Function0 passes this cast, and the value it returns is
                // discarded.
                @Suppress("UNCHECKED_CAST")
                val function = target as () -> Any?
                function.invoke()
            }
            6 -> { // MainActivity: 确认按钮
                val activity = target as MainActivity
                UpdateCheckCallback.exitApp(activity)
            }
            else -> { // SplashActivity: 同意协议按钮点击
                val activity = target as SplashActivity
                // The agreement flag is saved before any SDK or network step runs, so it stays
                // stored even if a later call in this branch throws.
                SpHelper.getInstance("spInfo").putBoolean("SP_AGREE_PROTOCOL", true, false)
                HmApp.getInstance().initThirdPartySdks()
                activity.fetchDeviceId(true)
                EventReporter.reportWithParams(
                    ReportEvent.APP_START,
                    null
                )
                activity.reportDeviceInfo()
                val configLambda = SplashConfigLambda(activity)
                ConfigUtil2.fetchAllConfigs(activity.lifecycleScope, configLambda)
            }
        }
    }

}
