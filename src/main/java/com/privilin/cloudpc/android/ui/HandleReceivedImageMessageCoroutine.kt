package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.utils.ChatImageDownloader
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads a received chat image into imageFile on the IO dispatcher. It then logs and refreshes
 * the whole adapter only if the download succeeded, and a failure changes nothing.
 */
internal suspend fun C2CChatActivity.handleReceivedImageMessage(imageFile: File, imageUrl: String) {
    val success = withContext(Dispatchers.IO) {
        ChatImageDownloader.downloadChatImage(imageUrl, imageFile, TAG)
    }
    if (success) {
        LogUtils.d(
            TAG,
            "HTTP 下载聊天图片完成 path=${imageFile.absolutePath}"
        )
        // 刷新 RecyclerView，显示图片
        adapter.notifyDataSetChanged()
    }
}
