/*
 * Binds each MemberBenefit to a title cell in a benefits table. Each cell is one equal share of
 * the screen width. On phones the name is wrapped by width units. A row grows taller when any
 * entry in benefitColumns with the same name holds a TEXT value containing ';', so the title lines
 * up with a multi-line value cell. The first row keeps the base height and hides its divider.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.widget.TextView
import androidx.core.view.isVisible
import com.privilin.cloudpc.android.network.entity.MemberBenefit
import com.privilin.cloudpc.android.network.entity.MemberBenefitColumn
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class BenefitTitleAdapter(
    private val mColumnCount: Int = 5,
    var benefitColumns: List<MemberBenefitColumn>? = null
) : BaseQuickAdapter<MemberBenefit, BaseViewHolder>(R.layout.item_member_rights_title) {

override fun convert(
        helper: BaseViewHolder,
        item: MemberBenefit
) {
        val textView = helper.getView<TextView>(R.id.tv_rights_title)
        val viewLine = helper.getView<android.view.View>(R.id.view_line)
        // Hides the divider on the first row only.
        viewLine.isVisible = helper.adapterPosition != 0

        // 处理名称显示
        var benefitName = item.benefitName
        if (!AppDeviceUtils.isPad && benefitName.isNotEmpty()) {
                val maxCharCount = 8
                val builder = StringBuilder()
                var charCount = 0

                for ((index, char) in benefitName.withIndex()) {
                        builder.append(char)
                        // A char with a code above 127 counts as 2 units and any other as 1. For
                        // example, ABCDEFGHIJ reaches 8 units at H, so it becomes ABCDEFGH, a line
                        // break, then IJ.
                        charCount += if (char.code > 127) 2 else 1

                        // The index check avoids a trailing line break when the limit is reached
                        // on the last char.
                        if (charCount >= maxCharCount && index < benefitName.length - 1) {
                                builder.append('\n')
                                charCount = 0
                        }
                }
                benefitName = builder.toString()
        }
        textView.text = if (AppDeviceUtils.isPad) item.benefitName else benefitName

        // 判断是否需要大高度
        val needLargeHeight = item.benefitName.let { itemName ->
                benefitColumns?.any { column ->
                        column.benefits?.any {
                                // A null column list or a null benefits list counts as no match.
                                it.benefitName == itemName && it.benefitValueType == "TEXT" && it.benefitValue.contains(";")
                        } == true
                } ?: false
        }

        val targetHeight = when (helper.adapterPosition) {
                0 -> SizeUtils.dp2px(44f)
                else -> if (needLargeHeight) SizeUtils.dp2px(60f) else SizeUtils.dp2px(44f)
        }

        val padding = if (AppDeviceUtils.isPad) 24f else 16f
        // This uses integer division. For example, on a screen 1080 px wide, 16 dp at density 3 is
        // 48 px, so (1080 - 48) / 5 = 206.
        val targetWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(padding)) / mColumnCount

        textView.layoutParams = textView.layoutParams.apply {
                height = targetHeight
                width = targetWidth
        }
}

}
