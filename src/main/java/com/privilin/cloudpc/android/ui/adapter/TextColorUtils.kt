/*
 * Sets a TextView's text colour from a hex string, with a fallback colour for null, blank or
 * unparseable input.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Color
import android.widget.TextView

import androidx.annotation.ColorInt

object TextColorUtils {
    @JvmStatic
    fun TextView.setTextColorFromHex(colorHex: String?, @ColorInt fallbackColor: Int) {
        // A value such as " FF0000 " is trimmed, given a leading # and parsed as red. "zz" becomes
        // "#zz", fails to parse, and the fallback colour is used.
        val finalColor = colorHex
            ?.trim()
            ?.takeIf { it.isNotBlank() } // 过滤空字符串或null
            ?.let {
                // 确保以#开头，再尝试解析
                it.takeIf { str -> str.startsWith("#") } ?: "#$it"
            }
            ?.runCatching { Color.parseColor(this) }
            ?.getOrNull() // 解析失败则为null
            ?: fallbackColor // 任何失败路径都使用备用色
        // 应用最终颜色
        setTextColor(finalColor)
    }
}
