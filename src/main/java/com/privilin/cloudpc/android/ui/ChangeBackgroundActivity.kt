/*
 * Background changing screen. The start helper launches it with an optional URL, and onCreate
 * shows that image or a default drawable. The header becomes a close icon, and it and the change
 * button go to one listener class with codes 0 and 1. openGalleryPicker opens a single image
 * picker whose result goes to ChangeBackgroundResultCallback, which is given this activity.
 */
package com.privilin.cloudpc.android.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.utils.GlideImageEngine
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.PictureStyleFactory
import com.privilin.cloudpc.mobile.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import app.ui.binding.ChangeBackgroundBinding
import androidx.viewbinding.ViewBinding

/**
 * 设置背景
 */
class ChangeBackgroundActivity : BaseActivity<ViewBinding>() {

    companion object {
        /**
         * A null or empty URL adds no extra, so the screen receives null in both cases and shows
         * the default background.
         */
        fun start(context: Context, backgroundUrl: String?) {
            val intent = Intent(context, ChangeBackgroundActivity::class.java)
            backgroundUrl?.let {
                if (it.isNotEmpty()) {
                    intent.putExtra("background_url", it)
                }
            }
            context.startActivity(intent)
        }
    }

    override fun createBinding(): ViewBinding {
        return ChangeBackgroundBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 顶部
        findViewById<TextView>(R.id.tv_header_title).text = ""
        // The header icon is replaced with a close icon before its click listener is set. Code 0
        // identifies this icon to the listener.
        findViewById<ImageView>(R.id.iv_header_icon).setImageResource(R.drawable.ic_close_dedcff_24)
        findViewById<ImageView>(R.id.iv_header_icon).setOnClickListener(
            ChangeBackgroundClickListener(this, 0)
        )
        (binding as ChangeBackgroundBinding).run {
            // 相册按钮
            btnChangeBackground.setOnClickListener(ChangeBackgroundClickListener(this@ChangeBackgroundActivity, 1))
        }
        // 从Intent获取传递的背景图URL
        val backgroundUrl = intent.getStringExtra("background_url")

        // 显示当前背景
        if (!TextUtils.isEmpty(backgroundUrl)) {
            val imageView = (binding as ChangeBackgroundBinding).currentBackgroundImage
            ImageLoader.load(this, imageView, backgroundUrl, R.drawable.icon_user_center_bg)
        } else {
            (binding as ChangeBackgroundBinding).currentBackgroundImage.setImageResource(R.drawable.icon_user_center_bg)
        }
    }

    // 打开相册选择图片
    fun openGalleryPicker() {
        // The settings match the avatar picker: images only, no camera tile, a 4000 KB size filter
        // and one selection. The result goes to the background callback.
        val selectionModel = PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
        selectionModel.setSelectorUIStyle(PictureStyleFactory.createPictureSelectorStyle(this))
            .setImageEngine(GlideImageEngine.SingletonHolder.instance)
            .isDisplayCamera(false) // 不显示相机按钮，直接打开相册
            .setFilterMaxFileSize(4000) // 最大文件大小（KB）
            .setMaxSelectNum(1) // 最大选择数量
            .forResult(ChangeBackgroundResultCallback(this))
    }
}
