/*
 * Copies a chosen image into a new JPEG-named file under crop_input in the app cache and returns
 * that file's URI, so later steps read from a plain local file. Every copy, bitmap save and
 * transcode writes to a fresh file from createCropInputFile. copyUriToCacheJpeg falls back to
 * decoding with Glide and recompressing when the stream can't be opened or copies nothing. Most
 * failures are logged and give null, but the uri copy can throw IOException.
 */
package com.privilin.cloudpc.android.utils

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.privilin.cloudpc.android.ui.PreviewAvatarAndBgActivity
import com.luck.picture.lib.entity.LocalMedia
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * 本地图片在裁剪前落地到沙盒缓存：将 uri / 文件 / 位图转为 cache/crop_input 下的 JPEG 文件。
 */
object ImageCacheHelper {

    /**
     * 在应用缓存目录（优先外部缓存）的 crop_input 下生成 JPEG 输入文件。
     */
    @JvmStatic
    fun createCropInputFile(activity: PreviewAvatarAndBgActivity): File {
        // External cache can be null when shared storage isn't available, so the internal cache is
        // used instead.
        val parentDir = activity.externalCacheDir ?: activity.cacheDir
        val inputDir = File(parentDir, "crop_input")
        if (!inputDir.exists()) {
            inputDir.mkdirs()
        }
        // The file is only named here; it comes into existence when a caller writes to it.
        return File(inputDir, "input_${System.currentTimeMillis()}.jpg")
    }

    /**
     * Returns the first non-blank path in the order sandbox, compressed, cut, plain, real,
     * original, or null if all are null or blank; e.g. sandboxPath "" and compressPath null with
     * cutPath set gives cutPath.
     */
    @JvmStatic
    fun firstValidMediaPath(media: LocalMedia): String? {
        val candidates = listOf(
            media.sandboxPath,
            media.compressPath,
            media.cutPath,
            media.path,
            media.realPath,
            media.originalPath
        )
        return candidates.firstOrNull { !it.isNullOrBlank() }
    }

    /**
     * 将 uri 的内容写入缓存目录下的 jpeg；无法打开流或写入内容为空时改为经 Glide 转码。
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copyUriToCacheJpeg(activity: PreviewAvatarAndBgActivity, uri: Uri): Uri? {
        // openInputStream can return null, and then the URI string goes to Glide instead.
        val input = activity.contentResolver.openInputStream(uri)
            ?: return transcodeToCacheJpeg(activity, uri.toString())
        val output = createCropInputFile(activity)
        input.use { inp ->
            output.outputStream().use { out ->
                inp.copyTo(out)
            }
        }
        // A zero-byte copy leaves that empty file behind and transcodes into a second new file.
        return if (output.length() > 0L) {
            Uri.fromFile(output)
        } else {
            transcodeToCacheJpeg(activity, uri.toString())
        }
    }

    @JvmStatic
    fun copyFileToCacheJpeg(activity: PreviewAvatarAndBgActivity, source: File): Uri? {
        // Unlike the uri copy, an empty result here returns null with no Glide fallback, and
        // IOException is caught.
        return try {
            val output = createCropInputFile(activity)
            FileInputStream(source).use { inp ->
                FileOutputStream(output).use { out -> inp.copyTo(out) }
            }
            if (output.length() > 0L) {
                Uri.fromFile(output)
            } else {
                null
            }
        } catch (e: IOException) {
            LogUtils.e("LocalImageCropHelper", "copyFileToCacheJpeg: ${e.message}")
            null
        }
    }

    @JvmStatic
    fun saveBitmapToCacheJpeg(activity: PreviewAvatarAndBgActivity, bitmap: Bitmap): Uri? {
        val output = createCropInputFile(activity)
        return try {
            // Quality is 92 of 100; if compress reports failure, the created file remains but null
            // is returned.
            output.outputStream().use { os ->
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 92, os)) {
                    Uri.fromFile(output)
                } else {
                    null
                }
            }
        } catch (e: IOException) {
            LogUtils.e("LocalImageCropHelper", "saveBitmapToCacheJpeg: ${e.message}")
            null
        }
    }

    /**
     * 将任意可由 Glide 加载的地址解码为位图后转存到缓存目录。
     */
    @JvmStatic
    fun transcodeToCacheJpeg(activity: PreviewAvatarAndBgActivity, anyStringOrUri: String): Uri? {
        if (TextUtils.isEmpty(anyStringOrUri)) {
            return null
        }
        return try {
            // Both caches are skipped so the image is freshly decoded, bounded by a 4096 by 4096
            // target; get() blocks the calling thread until decoding ends.
            val future = Glide.with(activity.applicationContext)
                .asBitmap()
                .load(anyStringOrUri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .submit(4096, 4096)
            val bmp = future.get()
            saveBitmapToCacheJpeg(activity, bmp)
        } catch (e: Exception) {
            LogUtils.e("LocalImageCropHelper", "transcodeToCacheJpeg failed: ${anyStringOrUri}, ${e.message}")
            null
        }
    }

    /**
     * 判断文件是否在 App 自己的目录内（files / cache / externalCache / externalFiles / dataDir）。
     */
    @JvmStatic
    @Throws(IOException::class)
    fun isInAppDirectory(activity: PreviewAvatarAndBgActivity, file: File): Boolean {
        // Canonical paths resolve symlinks and .. segments before the prefix test against each
        // directory.
        val filePath = file.canonicalFile.absolutePath
        // dataDir is read only from API 24; listOfNotNull also drops an unavailable external
        // directory.
        val dirs =
            listOfNotNull(
                activity.filesDir,
                activity.cacheDir,
                activity.externalCacheDir,
                activity.getExternalFilesDir(null),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) activity.dataDir else null
            )
        return dirs.any { dir ->
            filePath.startsWith(dir.canonicalFile.absolutePath)
        }
    }
}
