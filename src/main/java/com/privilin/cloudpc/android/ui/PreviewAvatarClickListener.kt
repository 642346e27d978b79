/*
 * Click handler for the avatar or background preview screen: actionType 0 cancels and any other
 * value confirms.
 */
package com.privilin.cloudpc.android.ui

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.mobile.R
import com.yalantis.ucrop.UCropFragment
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class PreviewAvatarClickListener(
    private val activity: PreviewAvatarAndBgActivity,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionType) {
            0 -> {
                // Only the background image type reports a cancel event.
                if (activity.imageType == "COVER_BACKGROUND_IMG") {
                    EventReporter.report(ReportEvent.USERPROFILE_WALLPAPER_CANCEL_CLICK)
                }
                activity.finish()
            }

            else -> {
                // A local image goes through the crop fragment when one is present. Because
                // cropAndSaveImage returns nothing, the upload fallback runs only when no fragment
                // with that tag is found.
                if (activity.isLocalPath && !TextUtils.isEmpty(activity.avatarPath)) {
                    (activity.supportFragmentManager.findFragmentByTag("preview_ucrop") as? UCropFragment)?.cropAndSaveImage()
                        ?: activity.uploadImage(activity.avatarPath)
                    return
                }
                if (!TextUtils.isEmpty(activity.avatarUrl)) {
                    activity.showLoading(StringUtils.getString(R.string.loading_tips, null))
                    // The URL is read before launching, so the coroutine uses the value from the
                    // moment of the click.
                    val url = activity.avatarUrl
                    activity.lifecycleScope.launch {
                        updateUserInfoAndSyncIm(activity, url)
                    }
                } else {
                    // Shows an invalid-background or invalid-avatar message, depending on the
                    // image type.
                    val msg = if (activity.imageType == "COVER_BACKGROUND_IMG") "背景图信息无效" else "头像信息无效"
                    ToastUtils2.show(msg)
                }
            }
        }
    }
}
