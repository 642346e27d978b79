/*
 * Account closing notice screen. It sets the header title and back icon, then builds the body from
 * one string resource. It finds five subtitle strings inside that body and styles each one with a
 * larger size and white colour. The back icon and the confirm button go to one listener class with
 * codes 0 and 1.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.mobile.R
import app.ui.binding.CancelAccountBinding
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

/**
 * 注销账号
 */
class CancelAccountActivity : BaseActivity<ViewBinding>() {

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    override fun createBinding(): ViewBinding {
        return CancelAccountBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 标题
        val tvTitle = findViewById<TextView>(R.id.tv_header_title)
        tvTitle.setText(R.string.close_account)
        // 顶部
        findViewById<ImageView>(R.id.iv_header_icon).setOnClickListener(
            CancelAccountClickListener(this, 0)
        )

        // 主文本内容
        var cxBook = StringUtils.getString(R.string.cancel_account_content, null)
        val cxBookOne = StringUtils.getString(R.string.cancel_account_content_1_title, null)
        val cxBookTwo = StringUtils.getString(R.string.cancel_account_content_2_title, null)
        val cxBookThree = StringUtils.getString(R.string.cancel_account_content_3_title, null)
        val cxBookFour = StringUtils.getString(R.string.cancel_account_content_4_title, null)
        val cxBookFive = StringUtils.getString(R.string.cancel_account_content_5_title, null)

        // 平板上去掉第一个换行
        if (AppDeviceUtils.isPad) {
            // Only the first newline is removed. This happens before the builder is created, so
            // the span indices found below match the text the builder holds.
            cxBook = cxBook.replaceFirst("\n", "")
        }

        // 各小标题加大字号并设为白色
        val titles = arrayOf(cxBookOne, cxBookTwo, cxBookThree, cxBookFour, cxBookFive)
        val builder = SpannableStringBuilder(cxBook)
        for (title in titles) {
            // Each subtitle must occur in the body, and only its first occurrence is styled. For
            // example, a subtitle of length 6 found at index 10 gets spans over 10..16.
            val start = cxBook.indexOf(title)
            val end = title.length + start
            // The true flag makes 16 a dp value. EXCLUSIVE_EXCLUSIVE keeps text inserted at either
            // edge unstyled.
            builder.setSpan(AbsoluteSizeSpan(16, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#ffffff")),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // 渲染UI
        (binding as CancelAccountBinding).run {
            tvContent.text = builder
            tvSure.setOnClickListener(
                CancelAccountClickListener(this@CancelAccountActivity, 1)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
