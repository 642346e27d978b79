/*
 * Builds the path for a chat image under im/image in app-specific storage; the directory is not
 * created here.
 */
package com.privilin.cloudpc.android.utils

import android.content.Context
import java.io.File

/** 聊天图片文件：按 imUserId 与 uuid 命名。 */
object ChatImageFiles {

    fun chatImageFile(context: Context, imUserId: String, uuid: String): File {
        // Falls back to internal files storage when getExternalFilesDir returns null.
        val base = context.applicationContext.getExternalFilesDir(null)
            ?: context.applicationContext.filesDir
        val dir = File(base, "im/image")
        return File(dir, "${imUserId}_${uuid}")
    }
}
