/*
 * Helpers for filling info cards in a chat-style LinearLayout and for preparing the values shown
 * in them. Each addInfoCard call inflates one card, adds one label/value row per non-blank field
 * and appends the card to the container. The other functions normalize timestamps, format dates
 * and trim values before they become fields.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.widget.TextView
import com.privilin.cloudpc.mobile.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.blankj.utilcode.util.SizeUtils

/**
 * AI 助手信息卡片辅助类：封装单个卡片、多行字段的自动填充逻辑
 */
object InfoCardHelper {

    /**
     * 添加一组字段到卡片中，自动过滤空白值。若过滤后列表为空则不添加任何卡片
     * @param container 聊天区容器（LinearLayout）
     * @param inflater LayoutInflater
     * @param fields 标签与值的列表，值为空白的会被过滤
     */
    fun addInfoCard(
        container: android.widget.LinearLayout,
        inflater: android.view.LayoutInflater,
        fields: List<Pair<String, String>>
    ) {
        val filteredFields = fields.filter { it.second.isNotBlank() }
        if (filteredFields.isEmpty()) return

        val cardView = inflater.inflate(
            R.layout.layout_ai_helper_info_card_section,
            container,
            false
        )
        val rows = cardView.findViewById<android.widget.LinearLayout>(R.id.ll_rows)

        filteredFields.forEach { (label, value) ->
            val row = inflater.inflate(R.layout.layout_ai_helper_info_row, rows, false)
            row.findViewById<TextView>(R.id.tv_label).text = label
            row.findViewById<TextView>(R.id.tv_value).text = value
            rows.addView(row)
        }

        // Only cards after the first get a 10dp top margin, so the first card sits at the
        // container's top. If the inflated view's params are not LinearLayout ones, the cast falls
        // back to new MATCH_PARENT/WRAP_CONTENT params.
        if (container.childCount > 0) {
            val layoutParams = cardView.layoutParams as? android.widget.LinearLayout.LayoutParams
                ?: android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                )
            layoutParams.topMargin = SizeUtils.dp2px(10f)
            cardView.layoutParams = layoutParams
        }

        container.addView(cardView)
    }

    /** 秒级时间戳统一转换为毫秒，空或非正数返回 null */
    fun normalizeTimestamp(timestamp: Long?): Long? {
        val value = timestamp ?: return null
        if (value <= 0L) return null
        // Values below 10^12 are taken as seconds, so 1_700_000_000 becomes 1_700_000_000_000. A
        // value already at 1_700_000_000_000 is returned unchanged.
        return if (value < 1_000_000_000_000L) value * 1000 else value
    }

    /** 格式化时间戳为日期字符串 */
    fun formatDate(timeMillis: Long): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(timeMillis))

    /** 创建标签-值对，并自动去除多余空白 */
    fun createLabelValue(label: String, value: String?): Pair<String, String> =
        label to (value?.trim().orEmpty())

    /** 去除首尾空白，null 或空白时返回空字符串 */
    fun trimToNullOrEmpty(value: String?): String = (value?.trim()?.takeIf { it.isNotBlank() }).orEmpty()

    data class Promo(
        val title: String,
        val desc: String,
        val action: String
    )
}
