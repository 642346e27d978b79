/*
 * Shows a profile avatar or cover background either as a plain preview of a remote URL or local
 * file, or, for a local path, as a uCrop crop screen hosted in ucropHost. Launcher.start packs the
 * source, its kind and the image type into intent extras, and onCreate reads them back to choose
 * preview mode or crop mode. In crop mode, onCropFinish receives the cropped file and hands it to
 * uploadImage. uploadImage asks the repository for an upload URL, submits the file body to it,
 * then launches updateUserInfoAndSyncIm with the returned download URL. The header and host layout
 * resets run before the crop fragment is attached, both on creation and after a configuration
 * change.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.UploadImageInfo
import com.privilin.cloudpc.android.network.request.UploadUrlRequest
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import app.ui.binding.PreviewAvatarBinding
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * Implementing UCropFragmentCallback is what routes the crop fragment's result into onCropFinish.
 */
class PreviewAvatarAndBgActivity : BaseActivity<ViewBinding>(), UCropFragmentCallback {
    companion object Launcher {
        /**
         * Only one of KEY_AVATAR_PATH or KEY_AVATAR_URL is written, chosen by isLocalPath, so
         * onCreate reads the other one as an empty string.
         */
        fun start(
            activity: BaseActivity<*>,
            imagePathOrUrl: String,
            imageType: String,
            isLocalPath: Boolean
        ) {
            val intent = Intent(activity, PreviewAvatarAndBgActivity::class.java)
            if (isLocalPath) {
                intent.putExtra("KEY_AVATAR_PATH", imagePathOrUrl)
            } else {
                intent.putExtra("KEY_AVATAR_URL", imagePathOrUrl)
            }
            intent.putExtra("KEY_IS_LOCAL_PATH", isLocalPath)
            intent.putExtra("KEY_IMAGE_TYPE", imageType)
            activity.startActivity(intent)
        }
    }

    /**
     * These four fields are filled from the intent in onCreate. imageType "COVER_BACKGROUND_IMG"
     * selects the background view and background placeholders, and any other value is handled as
     * an avatar.
     */
    internal var avatarUrl: String = ""
    internal var avatarPath: String = ""
    internal var isLocalPath: Boolean = false
    internal var imageType: String = "HEAD_IMG"

    override fun loadingProgress(isShow: Boolean) {}

    /**
     * The crop screen is rebuilt only when the activity was opened in crop mode with a non-empty
     * path.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isLocalPath && !TextUtils.isEmpty(avatarPath)) {
            // If the crop host is not visible, nothing is re-laid out or re-attached.
            if ((binding as PreviewAvatarBinding).ucropHost.visibility != View.VISIBLE) {
                return
            }
            // The margins and host constraints are re-applied before the fragment is attached, and
            // the attach is posted to the host's queue so it runs after this configuration
            // callback returns.
            removeHeaderMargins()
            resetPreviewLayout()
            (binding as PreviewAvatarBinding).ucropHost.post { lifecycleScope.launch { prepareAndAttachCropFragment() } }
        }
    }

    override fun createBinding(): ViewBinding {
        return PreviewAvatarBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to an empty string, false and "HEAD_IMG", matching the field
        // defaults.
        avatarUrl = intent.getStringExtra("KEY_AVATAR_URL") ?: ""
        avatarPath = intent.getStringExtra("KEY_AVATAR_PATH") ?: ""
        isLocalPath = intent.getBooleanExtra("KEY_IS_LOCAL_PATH", false)
        imageType = intent.getStringExtra("KEY_IMAGE_TYPE")
            ?: "HEAD_IMG"

        // The header is reduced to a close icon with no title.
        findViewById<TextView>(R.id.tv_header_title).text = ""
        findViewById<ImageView>(R.id.iv_header_icon).setImageResource(R.drawable.ic_close_ffffff_24)
        // This runs only for URL previews, so a local source with an empty path keeps the layout's
        // own visibility for both image views.
        if (!isLocalPath) {
            if (imageType == "COVER_BACKGROUND_IMG") {
                (binding as PreviewAvatarBinding).background.visibility = View.VISIBLE
                (binding as PreviewAvatarBinding).ivPreviewAvatar.visibility = View.GONE
            } else {
                (binding as PreviewAvatarBinding).ivPreviewAvatar.visibility = View.VISIBLE
                (binding as PreviewAvatarBinding).background.visibility = View.GONE
            }
        }

        // The header icon and the save text share one listener type, told apart only by the int 0
        // or 1 passed with this activity.
        findViewById<ImageView>(R.id.iv_header_icon)
            .setOnClickListener(PreviewAvatarClickListener(this, 0))
        (binding as PreviewAvatarBinding).saveText
            .setOnClickListener(PreviewAvatarClickListener(this, 1))

        // Crop mode needs both the local flag and a non-empty path. Otherwise the host is hidden
        // and loadPreviewImage draws a file, URL or default image instead.
        if (isLocalPath && !TextUtils.isEmpty(avatarPath)) {
            removeHeaderMargins()
            (binding as PreviewAvatarBinding).ucropHost.visibility = View.VISIBLE
            (binding as PreviewAvatarBinding).ivPreviewAvatar.visibility = View.GONE
            (binding as PreviewAvatarBinding).background.visibility = View.GONE
            resetPreviewLayout()
            // The attach is launched only on first creation, so a recreated activity does not
            // start a second attach from here.
            if (savedInstanceState == null) {
                lifecycleScope.launch { prepareAndAttachCropFragment() }
            }
        } else {
            (binding as PreviewAvatarBinding).ucropHost.visibility = View.GONE
            loadPreviewImage()
        }
    }

    override fun onCropFinish(result: UCropFragment.UCropResult) {
        // With RESULT_OK, the output URI must give a non-empty path to an existing regular file.
        // That path replaces avatarPath and is uploaded. A null URI or path, or a missing file,
        // shows the retry toast instead.
        when (result.mResultCode) {
            RESULT_OK -> {
                val resultUri = UCrop.getOutput(result.mResultData)
                resultUri?.path?.let { savedPath ->
                    val file = File(savedPath)
                    if (savedPath.isNotEmpty() && file.exists() && file.isFile) {
                        avatarPath = savedPath
                        uploadImage(savedPath)
                    } else {
                        ToastUtils2.show("裁剪失败，请重试")
                    }
                } ?: ToastUtils2.show("裁剪失败，请重试")
            }

            else -> {
                // For any other result code, the error carried in the result data is logged, and
                // its message is shown, or the generic retry text when there is none.
                val cause = UCrop.getError(result.mResultData)
                LogUtils.e(className, "uCrop error: " + cause?.message)
                ToastUtils2.show(cause?.message ?: "裁剪失败，请重试")
            }
        }
    }

    // Stretches the crop host over the whole parent without ratio or size limits.
    private fun resetPreviewLayout() {
        val lp = (binding as PreviewAvatarBinding).ucropHost.layoutParams as ConstraintLayout.LayoutParams
        // A width and height of 0 mean match-constraints, so with all four edges pinned to the
        // parent the host takes the parent's size.
        lp.width = 0
        lp.height = 0
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        lp.dimensionRatio = null
        lp.matchConstraintMaxWidth = -1
        lp.matchConstraintMaxHeight = -1
        (binding as PreviewAvatarBinding).ucropHost.layoutParams = lp
    }

    /**
     * Makes the header transparent, clears the content's vertical margins and padding, and clears
     * the save text's side margins.
     */
    private fun removeHeaderMargins() {
        findViewById<View>(R.id.common_header)?.setBackgroundColor(
            Color.TRANSPARENT
        )
        // The casts require previewContent and saveText to sit in a LinearLayout. Any other parent
        // would throw ClassCastException here.
        val contentParams = (binding as PreviewAvatarBinding).previewContent.layoutParams as LinearLayout.LayoutParams
        contentParams.topMargin = 0
        contentParams.bottomMargin = 0
        (binding as PreviewAvatarBinding).previewContent.layoutParams = contentParams
        (binding as PreviewAvatarBinding).previewContent.setPadding(0, 0, 0, 0)
        val saveParams = (binding as PreviewAvatarBinding).saveText.layoutParams as LinearLayout.LayoutParams
        // Both the relative start/end margins and the absolute left/right margins are zeroed, so
        // neither form leaves a gap.
        saveParams.marginStart = 0
        saveParams.marginEnd = 0
        saveParams.leftMargin = 0
        saveParams.rightMargin = 0
        (binding as PreviewAvatarBinding).saveText.layoutParams = saveParams
    }

    internal fun loadPreviewImage() {
        // The target view is chosen only by imageType, matching the visibility set in onCreate.
        val target = if (imageType == "COVER_BACKGROUND_IMG") {
            (binding as PreviewAvatarBinding).background
        } else {
            (binding as PreviewAvatarBinding).ivPreviewAvatar
        }
        // A local path takes priority. An existing file is loaded through Glide with a
        // placeholder, a missing file shows the static default image, and the return keeps the URL
        // branch from running.
        if (isLocalPath && !TextUtils.isEmpty(avatarPath)) {
            val imageFile = File(avatarPath)
            if (imageFile.exists()) {
                Glide.with(this).load(imageFile)
                    .placeholder(
                        if (imageType == "COVER_BACKGROUND_IMG") {
                            R.drawable.icon_user_center_bg
                        } else {
                            R.drawable.ic_place_header
                        }
                    ).into(target)
            } else {
                target.setImageResource(
                    if (imageType == "COVER_BACKGROUND_IMG") {
                        R.drawable.icon_user_center_bg
                    } else {
                        R.mipmap.ic_my_header
                    }
                )
            }
            return
        }
        // A cover URL is loaded through Glide as is, an avatar URL goes through
        // ImageLoader.loadCircle, and an empty URL falls back to the static default image.
        if (!TextUtils.isEmpty(avatarUrl) && imageType == "COVER_BACKGROUND_IMG") {
            Glide.with(this).load(avatarUrl)
                .placeholder(R.drawable.icon_user_center_bg).into(target)
        } else if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.loadCircle(
                this,
                target,
                avatarUrl,
                if (imageType == "COVER_BACKGROUND_IMG") {
                    R.drawable.icon_user_center_bg
                } else {
                    R.drawable.ic_place_header
                }
            )
        } else {
            target.setImageResource(
                if (imageType == "COVER_BACKGROUND_IMG") {
                    R.drawable.icon_user_center_bg
                } else {
                    R.mipmap.ic_my_header
                }
            )
        }
    }

    /**
     * A missing file or a non-file path stops the upload with a toast before any loading dialog or
     * network call.
     */
    internal fun uploadImage(imagePath: String) {
        val imageFile = File(imagePath)
        if (!imageFile.exists() || !imageFile.isFile) {
            ToastUtils2.show("图片文件不存在")
            return
        }
        lifecycleScope.launch {
            showLoading(StringUtils.getString(R.string.loading_tips))
            try {
                // The upload URL is requested using only the file's name.
                when (val uploadUrlResult = repository.getUploadUrl(UploadUrlRequest(imageFile.name))) {
                    is ApiResult.Success -> {
                        val uploadUrlInfo: UploadImageInfo? = uploadUrlResult.result
                        // A null info object, a null or empty upload URL and an empty download URL
                        // each dismiss the loading dialog, show the retry toast and end the
                        // coroutine.
                        if (uploadUrlInfo == null) {
                            dismissLoading()
                            ToastUtils2.show("上传失败，请重试")
                            return@launch
                        }
                        val uploadPath = uploadUrlInfo.uploadUrl
                        // The download URL is trimmed first, so a value of "  " becomes "" and is
                        // rejected below.
                        val downloadUrl = uploadUrlInfo.downloadUrl?.trim().orEmpty()
                        if (uploadPath.isNullOrEmpty()) {
                            LogUtils.i("PreviewAvatarAndBgActivity uploadImage uploadUrl empty")
                            dismissLoading()
                            ToastUtils2.show("上传失败，请重试")
                            return@launch
                        }
                        if (downloadUrl.isEmpty()) {
                            LogUtils.e("PreviewAvatarAndBgActivity uploadImage downloadUrl empty")
                            dismissLoading()
                            ToastUtils2.show("上传失败，请重试")
                            return@launch
                        }
                        LogUtils.i("PreviewAvatarAndBgActivity uploadImage uploadPath = $uploadPath")
                        val body = imageFile.asRequestBody("image/*".toMediaTypeOrNull())
                        // A failed upload stops with a retry toast; otherwise the user info update
                        // below is launched with downloadUrl.
                        val uploadResult = repository.submitRequestBodyToUrl(uploadPath, body)
                        LogUtils.i("PreviewAvatarAndBgActivity uploadImage cos result = $uploadResult")
                        if (uploadResult !is ApiResult.Success) {
                            dismissLoading()
                            ToastUtils2.show("上传失败，请重试")
                            return@launch
                        }
                        // This is a separate coroutine in lifecycleScope, not a child of the outer
                        // one, so exceptions it throws are not caught by the surrounding try. On
                        // this path the method itself never calls dismissLoading.
                        lifecycleScope.launch {
                            updateUserInfoAndSyncIm(this@PreviewAvatarAndBgActivity, downloadUrl)
                        }
                    }

                    is ApiResult.Failure -> {
                        // A failed upload-URL request only logs the code and message and dismisses
                        // loading, with no toast.
                        LogUtils.e("PreviewAvatarAndBgActivity 获取上传地址失败: ${uploadUrlResult.code}, ${uploadUrlResult.msg}")
                        dismissLoading()
                    }
                }
            } catch (e: Exception) {
                // Any exception is logged with an avatar or background label. An IOException shows
                // the network-off string, and anything else shows the generic retry text.
                val label =
                    if (imageType == "COVER_BACKGROUND_IMG") "上传背景图异常" else "上传头像异常"
                LogUtils.e("$label: ${e.message}")
                dismissLoading()
                ToastUtils2.show(
                    when (e) {
                        is IOException -> StringUtils.getString(R.string.network_off)
                        else -> "上传失败，请重试"
                    }
                )
            }
        }
    }
}
