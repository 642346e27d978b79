/*
 * Avatar changing screen. It turns the header into a close icon and wires it, the official avatar
 * button and the album button to one listener class with codes 0, 1 and 2. The current avatar
 * comes from the intent extra, falls back to the stored user info, and finally to a bundled image.
 * openGalleryPicker opens a single image picker whose result goes to AvatarPickResultListener,
 * which is given this activity.
 */
package com.privilin.cloudpc.android.ui

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.utils.GlideImageEngine
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.PictureStyleFactory
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import app.ui.binding.ChangeAvatarBinding
import androidx.viewbinding.ViewBinding

/**
 * 设置头像
 */
class ChangeAvatarActivity : BaseActivity<ViewBinding>() {

    companion object {}

    override fun createBinding(): ViewBinding {
        return ChangeAvatarBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 顶部
        findViewById<TextView>(R.id.tv_header_title).text = ""
        findViewById<ImageView>(R.id.iv_header_icon).setImageResource(R.drawable.ic_close_dedcff_24)
        findViewById<ImageView>(R.id.iv_header_icon).setOnClickListener(
            AvatarClickListener(this, 0)
        )
        (binding as ChangeAvatarBinding).run {
            // 官方头像按钮
            btnOfficialAvatar.setOnClickListener(
                AvatarClickListener(this@ChangeAvatarActivity, 1)
            )
            // 相册按钮
            btnAlbum.setOnClickListener(AvatarClickListener(this@ChangeAvatarActivity, 2))
        }
        // 从Intent获取传递的头像URL
        val intent = intent
        // An empty extra is turned into null so that it takes the same fallback as a missing one.
        // For example, "" leads to the URL from UserManager.
        var headImgUrl = intent.getStringExtra("head_img_url")
        headImgUrl?.let {
            if (TextUtils.isEmpty(it)) {
                headImgUrl = null
            }
        }
        // 如果Intent中没有,则从UserManager获取
        if (headImgUrl == null) {
            // Used only when the intent gave nothing usable; this value may itself be null or
            // empty.
            headImgUrl = UserManager.getUserInfo().headImgUrl
        }
        // 显示当前头像
        if (!TextUtils.isEmpty(headImgUrl)) {
            val imageView = (binding as ChangeAvatarBinding).currentAvatar
            ImageLoader.load(this, imageView, headImgUrl, R.drawable.ic_place_header)
        } else {
            (binding as ChangeAvatarBinding).currentAvatar.setImageResource(R.mipmap.ic_my_header)
        }
    }

    // 打开相册选择图片
    fun openGalleryPicker() {
        // The picker shows only images and no camera tile, filters out files above 4000 KB, and
        // allows one pick. The result is delivered to a listener that holds this activity.
        val selectionModel = PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
        selectionModel.setSelectorUIStyle(PictureStyleFactory.createPictureSelectorStyle(this))
            .setImageEngine(GlideImageEngine.SingletonHolder.instance)
            .isDisplayCamera(false) // 不显示相机按钮，直接打开相册
            .setFilterMaxFileSize(4000) // 最大文件大小（KB）
            .setMaxSelectNum(1) // 最大选择数量
            .forResult(AvatarPickResultListener(this))
    }
}
