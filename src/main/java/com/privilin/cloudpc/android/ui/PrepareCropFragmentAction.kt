package com.privilin.cloudpc.android.ui

import android.graphics.Color
import android.net.Uri
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.utils.ImageCacheHelper
import com.privilin.cloudpc.mobile.R
import com.luck.picture.lib.config.PictureMimeType
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * 为本地预览图准备 UCrop 裁剪 Fragment，并挂到 [R.id.fl_ucrop_host]。
 *
 * 输入图片先通过 [ImageCacheHelper] 解析成 UCrop 可读取的 URI，
 * 支持 content:// 与本地文件路径；解析不到时提示并关闭页面。
 *
 * ### UI 交互
 * - 头图（[PreviewAvatarAndBgActivity.imageType] == `"COVER_BACKGROUND_IMG"`）：矩形裁剪框，5:4 裁剪比例
 * - 其他（头像）：圆形遮罩，1:1 裁剪比例
 */
suspend fun PreviewAvatarAndBgActivity.prepareAndAttachCropFragment() {
    val me = this

    // Resolution runs on the IO dispatcher because it may copy or transcode the image. A blank
    // path returns null and leads to the failure toast below.
    val sourceUri = withContext(Dispatchers.IO) {
        val path = me.avatarPath
        if (path.isBlank()) return@withContext null
        try {
            when {
                // 已经是 content:// URI
                path.startsWith("content://", ignoreCase = true) -> {
                    val parsed = Uri.parse(path)
                    ImageCacheHelper.copyUriToCacheJpeg(me, parsed)
                }
                else -> {
                    val file = File(path)
                    if (file.exists() && file.isFile) {
                        // 是应用目录里的现成文件，直接交给 UCrop：
                        if (ImageCacheHelper.isInAppDirectory(me, file)) {
                            Uri.fromFile(file)
                        } else {
                            // If the copy returns null, the same path is transcoded as a second
                            // attempt.
                            ImageCacheHelper.copyFileToCacheJpeg(me, file)
                                ?: ImageCacheHelper.transcodeToCacheJpeg(me, path)
                        }
                    } else {
                        // 文件不存在：尝试按路径走转码
                        ImageCacheHelper.transcodeToCacheJpeg(me, path)
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.e("LocalImageCropHelper", "resolveCropInputUri failed: $path, ${e.message}")
            // 任意异常都再按路径转码一次
            ImageCacheHelper.transcodeToCacheJpeg(me, path)
        }
    }

    // Null means every route failed, so the page closes instead of opening an empty cropper.
    if (sourceUri == null) {
        ToastUtils2.show("图片无法读取，请换一张重试")
        finish()
        return
    }
    // 把实际使用的 URI 路径写回 [avatarPath]。
    sourceUri.path?.takeIf { it.isNotEmpty() }?.let { me.avatarPath = it }

    // The timestamp in the name gives each crop its own output file, so an earlier result is not
    // overwritten. This is the same directory passed to setCropOutputPathDir below.
    val outFile = File(externalCacheDir ?: cacheDir, "preview_ucrop").apply {
        if (!exists()) mkdirs()
    }.let { File(it, "preview_crop_${System.currentTimeMillis()}.jpg") }

    // Any imageType other than exactly "COVER_BACKGROUND_IMG" is treated as an avatar, so it gets
    // the circle mask and a 1:1 ratio.
    val isBackground = me.imageType == "COVER_BACKGROUND_IMG"

    val options = UCrop.Options().apply {
        // ── 隐藏底部工具按钮（旋转 / 比例） ───────────────────────────────────
        setHideBottomControls(true)

        // ── 手势：三个标签页都只允许缩放 ─────────────────────────────────────
        setAllowedGestures(
            UCropFragment.SCALE,
            UCropFragment.SCALE,
            UCropFragment.SCALE
        )

        // ── 比例控制 ─────────────────────────────────────────────────────────
        setFreeStyleCropEnabled(false)

        // ── 遮罩层 / 裁剪框 ──────────────────────────────────────────────────
        setShowCropFrame(isBackground)  // 头图显示矩形框；头像（圆形遮罩）不显示框
        setShowCropGrid(false)          // 不显示三分线网格

        setCircleDimmedLayer(!isBackground) // 头像（非背景）→ 圆形遮罩
        setDimmedLayerColor(Color.argb(140, 0, 0, 0))  // 半透明黑色遮罩
        setRootViewBackgroundColor(Color.BLACK)        // 整页背景全黑

        if (isBackground) {
            setCropFrameColor(Color.argb(200, 255, 255, 255)) // 头图显示白色矩形框
            setCropFrameStrokeWidth(SizeUtils.dp2px(1f))
        }

        if (isBackground) {
            // 头图：矩形裁剪框 5:4
            withAspectRatio(5f, 4f)
        } else {
            // 头像：圆形裁剪 1:1
            withAspectRatio(1f, 1f)
        }

        // ── 最大缩放倍数设为 100 ─────────────────────────────────────────────
        setMaxScaleMultiplier(100f)
        // ── 裁剪输出目录：应用缓存目录下的 preview_ucrop ─────────────────────
        val uCropCacheDir = File(externalCacheDir ?: cacheDir, "preview_ucrop").apply {
            if (!exists()) mkdirs()
        }
        setCropOutputPathDir(uCropCacheDir.absolutePath)
        // ── GIF/WEBP 不裁剪 ──────────────────────────────────────────────────
        isForbidCropGifWebp(true)
        isForbidSkipMultipleCrop(true)

        isCropDragSmoothToCenter(true)

        setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP())

        // ── 状态栏 / 工具栏 ───────────────────────────────────────────────────
        setStatusBarColor(Color.BLACK)
        setToolbarColor(Color.BLACK)
        setToolbarWidgetColor(Color.WHITE)
        isDarkStatusBarBlack(false)
    }

    // The source is the resolved URI, not the raw avatarPath. The result is written to outFile.
    val ucrop = UCrop.of(sourceUri, Uri.fromFile(outFile)).withOptions(options)
    ucrop.setImageEngine(GlideUCropImageEngine())

    val fragment = ucrop.fragment
    // replace drops a cropper an earlier call left in the host (a configuration change prepares a
    // new one). commitAllowingStateLoss lets it go through even if this suspend call resumes after the
    // activity saved its state. In that case the fragment may be missing after a restore.
    supportFragmentManager.beginTransaction()
        .replace(R.id.fl_ucrop_host, fragment, "preview_ucrop")
        .commitAllowingStateLoss()
}
