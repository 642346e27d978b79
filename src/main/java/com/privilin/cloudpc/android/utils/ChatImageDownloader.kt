/*
 * Downloads an image over HTTP into a given file and returns true only when that file ends up
 * existing and non-empty. A file that is already non-empty counts as done, so no request is made.
 * Otherwise the parent directory is made ready and a new OkHttp client with fixed timeouts sends a
 * GET. Every failure path logs under the caller's tag and deletes the target file.
 */
package com.privilin.cloudpc.android.utils

import com.blankj.utilcode.util.LogUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

object ChatImageDownloader {

    fun downloadChatImage(url: String, destFile: File, logTag: String): Boolean {
        if (destFile.exists() && destFile.length() > 0L) return true
        val parent = destFile.parentFile
        if (parent == null) {
            LogUtils.e(logTag, "聊天图片目标无父目录 path=${destFile.path}")
            return false
        }
        // mkdirs returns false if the directory appeared in the meantime, so the final isDirectory
        // check still accepts that case.
        val dirReady = (parent.exists() && parent.isDirectory) || parent.mkdirs() || parent.isDirectory
        if (!dirReady) {
            LogUtils.e(logTag, "无法创建聊天图片目录 path=${parent.absolutePath}")
            return false
        }
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
        return try {
            val request = Request.Builder().url(url).get().build()
            // execute is synchronous and blocks the calling thread; use closes the response on
            // every exit, including the early returns.
            client.newCall(request).execute().use { resp ->
                if (!resp.isSuccessful) {
                    LogUtils.e(
                        logTag,
                        "HTTP 下载聊天图片失败 code=${resp.code} msg=${resp.message} path=${destFile.path}"
                    )
                    destFile.delete()
                    return false
                }
                val body = resp.body
                if (body == null) {
                    LogUtils.e(logTag, "HTTP 下载聊天图片 body 为空 path=${destFile.path}")
                    destFile.delete()
                    return false
                }
                body.byteStream().use { input ->
                    FileOutputStream(destFile).use { output -> input.copyTo(output) }
                }
                // An empty response body still creates a zero-length file, so the file is checked
                // again and an empty one is treated as a failure.
                if (destFile.exists() && destFile.length() > 0L) true
                else {
                    LogUtils.e(logTag, "HTTP 下载聊天图片写入后文件无效 path=${destFile.path}")
                    destFile.delete()
                    false
                }
            }
        } catch (e: Exception) {
            // Catches a malformed URL rejected by Request.Builder, timeouts and I/O errors; any
            // partly written file is removed.
            LogUtils.e(logTag, "HTTP 下载聊天图片异常 path=${destFile.path} err=${e.message}")
            destFile.delete()
            false
        }
    }
}
