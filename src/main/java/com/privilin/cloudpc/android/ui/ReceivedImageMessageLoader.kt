/*
 * Runs a received-image download for the group chat screen as a suspend call. The blocking
 * download runs on the IO dispatcher through a nested task object, and the result is handled back
 * in the caller's context.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.utils.ChatImageDownloader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 收到图片消息后：在 IO 线程用 [ChatImageDownloader] 下载，成功后刷新列表。
 */
internal class ReceivedImageMessageLoader(
    private val activity: GroupChatActivity,
    private val imageFile: File,
    private val imageUrl: String,
) {
    suspend operator fun invoke() {
        val success = withContext(Dispatchers.IO) {
            ReceivedImageDownloadTask(
                imageUrl = imageUrl,
                imageFile = imageFile,
                activity = activity,
            )()
        }
        // On failure nothing is logged or refreshed here.
        if (success) {
            LogUtils.d(
                activity.className,
                "HTTP 下载群聊图片完成 path=${imageFile.absolutePath}",
            )
            // This runs after withContext returns, so it is back on the caller's dispatcher. The
            // whole list is redrawn because only the file and URL are known here, not the row.
            activity.adapter.notifyDataSetChanged()
        }
    }

    internal class ReceivedImageDownloadTask(
        private val imageUrl: String,
        private val imageFile: File,
        private val activity: GroupChatActivity,
    ) {
        /**
         * Returns the downloader's result directly, passing the activity's className along with
         * the URL and target file.
         */
        operator fun invoke(): Boolean =
            ChatImageDownloader.downloadChatImage(imageUrl, imageFile, activity.className)
    }
}
