/*
 * Shows a fuzzy-search suggestion string and colors every case-insensitive occurrence of keyword
 * with highlightColor. With an empty keyword or no match, the plain string is shown.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.util.Locale

/**
 * 模糊搜索下拉列表适配器
 * 对联想项中所有匹配的关键字进行青色高亮处理（忽略大小写）。
 */
class SearchHighlightAdapter2 : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_search_dialog_fuzzy) {

    /**
     * 用户当前实际搜索输入的关键字，default: ""
     */
    var keyword: String = ""

    /**
     * 关键字的高亮样式颜色: 青色
     */
    val highlightColor = Color.parseColor("#12CDDC")

    override fun convert(holder: BaseViewHolder, item: Any) {
        val gameName = item as String
        val zoneText = holder.getView<TextView>(R.id.tv_content)

        if (keyword.isNotEmpty() && gameName.contains(keyword, ignoreCase = true)) {
            // 1. 构建可变富文本对象，以便叠加 Span
            val spannableString = SpannableString(gameName)

            // 2. 统一转为小写后，逐个查找关键字出现的位置
            val lowerKeyword = keyword.lowercase(Locale.ROOT)
            val lowerName = gameName.lowercase(Locale.ROOT)
            // Matching runs on lowercased copies, but the spans go on the original text. For
            // example, keyword ab in Abcab gives the lowered string abcab and spans 0..2 and 3..5.
            // Then indexOf from 4 returns -1 and the loop ends.
            var start = lowerName.indexOf(lowerKeyword)
            while (start >= 0) {
                val end = keyword.length + start

                // 3. 设置匹配处的颜色高亮 Span
                spannableString.setSpan(
                    ForegroundColorSpan(highlightColor),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Searching again from start + 1 rather than from end also marks overlapping hits,
                // so aa in aaa colors 0..2 and 1..3.
                start = lowerName.indexOf(lowerKeyword, start + 1)
            }

            // 4. 将构建完成的富文本呈现给 TextView
            zoneText.text = spannableString
        } else {
            // 5. 无搜索词或未匹配时，原样显示 gameName
            zoneText.text = gameName
        }
    }
}
