/*
 * Walks a list of IM messages and, for each image message whose chosen image is not yet cached for
 * this user, downloads it into the file that ChatImageFiles resolves, counting only successful
 * downloads.
 */
package com.privilin.cloudpc.android.utils

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * 预下载历史聊天消息中的图片到本地，返回本次新下载落盘的图片数量。
 */
suspend fun prefetchHistoryChatImages(
    imUserId: String,
    logTag: String,
    messages: List<V2TIMMessage>,
    context: Context,
): Int {
    // An empty imUserId skips the whole list and returns 0 before any message is examined.
    if (imUserId.isEmpty()) {
        LogUtils.w(logTag, "预下载历史聊天图片跳过: imUserId 为空")
        return 0
    }
    var prefetchedCount = 0
    messages.forEach { message ->
        if (message.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            return@forEach
        }
        val imageElem = message.imageElem ?: return@forEach
        val imageList = imageElem.imageList ?: return@forEach
        if (imageList.isEmpty()) {
            return@forEach
        }
        // 优先原图(type 0)，其次缩略图(type 1)，都没有则取第一张
        val preferredImage = imageList.firstOrNull {
            it.type == 0
        } ?: imageList.firstOrNull {
            it.type == 1
        } ?: imageList.first()
        val uuid = preferredImage.uuid
        if (uuid.isNullOrEmpty()) {
            return@forEach
        }
        val localImageFile = ChatImageFiles.chatImageFile(context, imUserId, uuid)
        // A non-empty existing file counts as cached and is neither downloaded nor counted, while
        // a zero-length file is downloaded again.
        if (localImageFile.exists() && localImageFile.length() > 0) {
            return@forEach
        }
        val downloadUrl = preferredImage.url
        if (downloadUrl.isNullOrEmpty()) {
            return@forEach
        }
        // Only a true result from the downloader raises the count, so a failed download just
        // leaves it unchanged.
        if (ChatImageDownloader.downloadChatImage(downloadUrl, localImageFile, logTag)) {
            prefetchedCount++
        }
    }
    if (prefetchedCount > 0) {
        LogUtils.d(logTag, "预下载历史聊天图片完成, 新落盘 $prefetchedCount 张")
    }
    return prefetchedCount
}
