/*
 * Binds a list of Rule items into single-text rows: the first row shows the caller-supplied text,
 * and every later row shows either a zero-padded hour range or the rule's number. Both the text
 * form and the colour depend on displayMode, where 0 is one style and any other value is the
 * second. The row at position 0 never reads its Rule item. The divider is hidden on the last row
 * only.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.privilin.cloudpc.android.network.entity.Rule
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.ColorUtils

/**
 * displayMode is only compared with 0, so every non-zero value behaves the same; text is used only
 * for the row at position 0.
 */
class CoinRuleAdapter2(
    list: List<Rule>?,
    private val displayMode: Int = 0,
    private val text: String = ""
) :
    BaseQuickAdapter<Rule, BaseViewHolder>(R.layout.item_coin_rule_phone_child, list as MutableList<Rule>?) {

    override fun convert(helper: BaseViewHolder, item: Rule) {
        val tvName = helper.getView<TextView>(R.id.tv_name)
        val white = ColorUtils.getColor(R.color.color_D8D6EB)
        val light = ColorUtils.getColor(R.color.color_D8D6EB_50)
        val action = ColorUtils.getColor(R.color.color_6DDCFC)
        val position = helper.layoutPosition
        val mode = displayMode

        // The header is chosen by adapter position, not by any field of the item, so the first
        // Rule in the list supplies no visible content.
        if (position == 0) {
            // 如果是第一个位置显示请求到title
            val tips = text
            // Mode 0 resets the typeface to the default and sets plain text. The other mode passes
            // the text through FontUtils.applyNumericTypeface instead.
            if (mode == 0) {
                tvName.typeface = Typeface.DEFAULT
                tvName.text = tips
            } else {
                tvName.text = FontUtils.applyNumericTypeface(tvName.context, tips)
            }
            if (mode == 0) {
                tvName.setTextColor(light)
                tvName.textSize = 14F
            } else {
                tvName.setTextColor(white)
                tvName.textSize = 14F
            }
        } else {
            if (mode == 0) {
                val text = tvName.context
                // Values below 10 get a leading zero, so start 9 and end 18 give "09:00-18:00".
                val start = if (item.start < 10) {
                    "0${item.start}"
                } else {
                    "${item.start}"
                }
                val end = if (item.end < 10) {
                    "0${item.end}"
                } else {
                    "${item.end}"
                }

                tvName.text =
                    FontUtils.applyNumericTypeface(text, "$start:00-$end:00")
                tvName.setTextColor(light)
                tvName.textSize = 14F
            } else {
                val text = tvName.context
                // In the non-zero mode, each row shows only num, drawn in the accent colour at
                // 15sp; every other row in this adapter uses 14sp.
                val number = item.num.toString()
                tvName.text = FontUtils.applyNumericTypeface(text, number)
                tvName.setTextColor(action)
                tvName.textSize = 15F
            }
        }
        // Hides the divider only when layoutPosition equals data.size - 1. With 3 rules, only the
        // row at position 2 loses its line.
        helper.setGone(R.id.view_line, helper.layoutPosition == data.size - 1)
    }
}
