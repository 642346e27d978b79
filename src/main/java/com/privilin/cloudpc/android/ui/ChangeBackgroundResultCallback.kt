/*
 * Handles the picker result for a new cover background. It takes only the first chosen item. If
 * that item has a usable path, the preview screen opens with it and this screen closes; otherwise
 * a toast is shown and the screen stays open.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.utils.ImageCacheHelper
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.privilin.cloudpc.android.utils.ToastUtils2

class ChangeBackgroundResultCallback(private val activity: ChangeBackgroundActivity) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        // A null or empty result, like a cancel, leaves the screen as it is.
        if (!result.isNullOrEmpty()) {
            val media = result[0]
            val path = ImageCacheHelper.firstValidMediaPath(media)
            if (path.isNullOrEmpty()) {
                ToastUtils2.show("图片路径无效")
                return
            }
            // The path goes to the preview under the key "COVER_BACKGROUND_IMG" with true, and the
            // picker screen finishes after that.
            PreviewAvatarAndBgActivity.Launcher.start(activity, path, "COVER_BACKGROUND_IMG", true)
            activity.finish()
        }
    }

    override fun onCancel() {
    }
}
