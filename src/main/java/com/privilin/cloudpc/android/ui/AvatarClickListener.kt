/*
 * Routes taps on the avatar-change screen by the action code given at construction. Code 0 closes
 * the screen, and code 1 opens the official-avatar picker and then closes. Any other value starts
 * an upload from the gallery. The upload path first checks image read permission. If it is
 * granted, it calls the activity's gallery picker directly; if not, it shows a two-button dialog
 * whose confirm button hands the activity and code 2 to DialogConfirmCallback.
 */
package com.privilin.cloudpc.android.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

class AvatarClickListener(
    private val activity: ChangeAvatarActivity, private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> activity.finish()
            1 -> {
                val officialIntent = Intent(activity, SelectOfficialAvatarActivity::class.java)
                activity.startActivity(officialIntent)
                // Finishing right after startActivity means pressing back from the official picker
                // does not return to this screen.
                activity.finish()
            }

            else -> { // 上传
                // 检查权限
                val permissionGranted: Boolean =
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        // Below Android 13 (TIRAMISU), gallery access is governed by
                        // READ_EXTERNAL_STORAGE; from 13 on, the READ_MEDIA_IMAGES check below is
                        // used instead.
                        ContextCompat.checkSelfPermission(
                            activity, Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    } else {
                        ContextCompat.checkSelfPermission(
                            activity, Manifest.permission.READ_MEDIA_IMAGES
                        ) == PackageManager.PERMISSION_GRANTED
                    }

                if (permissionGranted) {
                    // 打开相册
                    activity.openGalleryPicker()
                } else {
                    val builder = CommonDialog.Builder(activity)
                    builder.message = StringUtils.getString(R.string.feed_back_permission_tips, null)
                    builder.leftText = StringUtils.getString(R.string.cancel, null)
                    builder.rightText = StringUtils.getString(R.string.feed_back_permission_ok, null)
                    // The cancel button only dismisses the dialog and requests nothing, so
                    // permission stays ungranted unless the confirm path is taken.
                    builder.leftListener = BaseDialog.BaseDialogDismissListener { }
                    builder.rightListener = DialogConfirmCallback(activity, 2)
                    builder.build().show()
                }
            }
        }
    }
}
