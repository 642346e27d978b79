/*
 * Picks how a home tab label is colored from its relatedData. The two listed values get a
 * two-color horizontal gradient through applyGradient, and every other value gets plain white.
 */
package com.privilin.cloudpc.android.utils

import android.graphics.Color
import android.widget.TextView
import com.privilin.cloudpc.android.network.entity.HomeTabData
import com.just.agentweb.R
import com.blankj.utilcode.util.ColorUtils

/**
 * 首页Tab文本样式统一管理类
 * 用于管理和统一Tab文本的样式设置
 */
object HomeTabTextStyler {

    /**
     * 应用Tab文本样式
     * 根据关联数据类型应用相应的文本渐变或纯色
     * 
     * @param textView 目标TextView
     * @param tabData Tab数据
     */
    fun applyTabStyle(textView: TextView, tabData: HomeTabData) {
        when (tabData.relatedData) {
            "ranking_boss_fight", "same_screen" -> {
                // applyGradient measures the current text, so the label's text must already be
                // set. Empty text returns early and leaves any earlier shader.
                textView.applyGradient(
                    Color.parseColor("#5EFACB"),
                    Color.parseColor("#E0FB8D")
                )
            }
            else -> {
                // 重置为纯色
                textView.paint.shader = null
                // The shader is cleared first because a paint with a shader ignores the text
                // color, so a recycled gradient label would stay gradient.
                textView.invalidate()
                textView.setTextColor(ColorUtils.getColor(R.color.white))
            }
        }
    }

}
