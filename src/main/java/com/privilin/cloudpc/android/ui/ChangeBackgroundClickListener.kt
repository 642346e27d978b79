/*
 * Handles clicks on the wallpaper-change screen, with the action code fixed at construction.
 * Action 0 reports a cancel event and closes the activity. Any other value checks the image-read
 * permission that fits the device's Android version. If it is granted, the gallery picker opens;
 * if not, a dialog offers to send the user to the app's system settings. This listener only checks
 * the permission and never requests it itself.
 */
package com.privilin.cloudpc.android.ui

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.AppUtils
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

/**
 * action 0 is the cancel path; every other value, not just 1, takes the pick-image path.
 */
class ChangeBackgroundClickListener(
    private val activity: ChangeBackgroundActivity,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                EventReporter.report(ReportEvent.USERPROFILE_WALLPAPER_CANCEL_CLICK)
                activity.finish()
            }
            else -> {
                // Below Android 13 (TIRAMISU), image access falls under READ_EXTERNAL_STORAGE;
                // from 13 on it is READ_MEDIA_IMAGES, so the permission checked must follow the
                // SDK level.
                val hasPermission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    ContextCompat.checkSelfPermission(
                        activity,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    )
                } else {
                    ContextCompat.checkSelfPermission(
                        activity,
                        android.Manifest.permission.READ_MEDIA_IMAGES,
                    )
                }

                // hasPermission holds the int result of checkSelfPermission, not a boolean, so it
                // is compared with PERMISSION_GRANTED.
                if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                    activity.openGalleryPicker()
                } else {
                    val dialog = CommonDialog.Builder(activity)
                        .apply {
                            this.message = StringUtils.getString(R.string.feed_back_permission_tips, null)
                            this.leftText = StringUtils.getString(R.string.cancel, null)
                            this.rightText = StringUtils.getString(R.string.feed_back_permission_ok, null)
                            // The left button does nothing beyond dismissing the dialog.
                            this.leftListener = BaseDialog.BaseDialogDismissListener { }
                            this.rightListener = BaseDialog.DismissListener {
                                // The user has to grant the permission by hand in system settings,
                                // and nothing here reopens the picker on return.
                                AppUtils.launchAppDetailsSettings()
                            }
                        }.build()
                    dialog.show()
                }
            }
        }
    }
}
