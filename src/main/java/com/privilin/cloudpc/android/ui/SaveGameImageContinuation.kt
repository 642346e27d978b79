/*
 * Downloads an image by URL through Glide and saves it to the album as JPEG, returning true only
 * when a file was written. An empty or recycled bitmap, a failed save or a thrown exception is
 * logged and gives false. The Glide request is released in every case.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Bitmap
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.privilin.cloudpc.android.utils.CloudPlayerManager
import com.blankj.utilcode.util.ImageUtils

class SaveGameImageContinuation(val activity: GameActivity, val imageUrl: String) {

    suspend fun save(): Boolean {
        var futureTarget: FutureTarget<Bitmap>? = null
        var result: Boolean
        try {
            futureTarget = Glide.with(activity)
                .asBitmap()
                .load(imageUrl)
                .submit(Int.MIN_VALUE, Int.MIN_VALUE)
            // get() blocks the calling thread until the download finishes or fails.
            val bitmap = futureTarget.get() as Bitmap?
            if (bitmap != null && !bitmap.isRecycled) {
                val file = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG)
                if (file != null) {
                    LogUtils.d(activity.className, "图片保存成功: ${file.absolutePath}")
                    // The image count grows only after a successful save.
                    CloudPlayerManager.getInstance(activity).increaseImageCount()
                    result = true
                } else {
                    LogUtils.e(activity.className, "图片保存失败: url=$imageUrl")
                    result = false
                }
            } else {
                LogUtils.e(activity.className, "下载图片失败: bitmap 为空, url=$imageUrl")
                result = false
            }
        } catch (e: Exception) {
            LogUtils.e(activity.className, "下载图片失败: ${e.message}, url=$imageUrl", e)
            result = false
        } finally {
            if (futureTarget != null) {
                try {
                    // An error while clearing is logged and swallowed, so it cannot change the
                    // returned result.
                    Glide.with(activity).clear(futureTarget)
                } catch (e2: Exception) {
                    LogUtils.e(activity.className, "清理 Glide 资源失败: ${e2.message}", e2)
                }
            }
        }
        return result
    }
}
