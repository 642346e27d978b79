/*
 * Renders one cell of a member-benefits table per item, each item cast to MemberBenefit.
 * benefitValueType picks the display: TEXT splits benefitValue on ';' into a main value and an
 * optional description, NUMBER shows the value in a D-DIN font, ICON loads benefitValue with
 * Glide, and BOOLEAN maps "1" to a check icon and "0" to a dash. The cell height is then 60dp when
 * any benefit in benefitColumns with the same benefitName is a TEXT value containing ';',
 * otherwise 45dp, so every cell sharing that name gets one height. An empty benefitValue finally
 * overrides the display with a dash.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.privilin.cloudpc.android.network.entity.MemberBenefit
import com.privilin.cloudpc.android.network.entity.MemberBenefitColumn
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * With benefitColumns left null, the height check finds no match and every cell gets 45dp.
 */
class MemberBenefitAdapter(
    private val benefitColumns: List<MemberBenefitColumn>? = null
    ) : BaseQuickAdapter<Any, BaseViewHolder>(
        R.layout.item_member_rights_item,

    ) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        // Every item must be a MemberBenefit; the cast throws otherwise. Each branch sets the
        // visibility of the views it uses, because a recycled holder keeps what the last bind
        // left.
        val entity = item as MemberBenefit

        // 获取视图引用
        val parentLayout = holder.getView<ConstraintLayout>(R.id.ll_parent)
        val textView = holder.getView<TextView>(R.id.tv_rights_item)
        val descriptionTextView = holder.getView<TextView>(R.id.tv_rights_desc)
        val imageView = holder.getView<ImageView>(R.id.iv_rights_item)
        // imageViewa shows the BOOLEAN check icon; imageView shows ICON images.
        val imageViewa = holder.getView<ImageView>(R.id.iv_rights_boolean_item)

        // 根据benefitValueType处理不同类型的数据
        when (entity.benefitValueType) {
            "TEXT" -> {
                // 显示文本
                textView.visibility = View.VISIBLE
                descriptionTextView.visibility = View.VISIBLE
                imageView.visibility = View.GONE
                imageViewa.visibility = View.GONE
                
                // 处理分号，显示前一个字段，后一个字段作为描述
                val textParts = entity.benefitValue.split(";")
                // "A;B;C" splits into three parts, so A is the value, B the description and C is
                // dropped; "A" gives A with an empty, hidden description.
                textView.text = if (textParts.isNotEmpty()) textParts[0] else entity.benefitValue
                descriptionTextView.text = if (textParts.size > 1) textParts[1] else ""
                
                descriptionTextView.visibility = if (textParts.size > 1) View.VISIBLE else View.GONE
                
                // 设置默认大小
                textView.textSize  =  holder.itemView.context.resources.getDimension(R.dimen.member_table_txt_size)/ holder.itemView.context.resources.displayMetrics.density
                // Reset to the default face first, since a recycled view may still carry the D-DIN
                // font from an earlier bind.
                textView.typeface = Typeface.DEFAULT
              
                
                // 如果有描述内容，应用特定字体和样式
                if (textParts.size > 1) {
                    // 第一个元素使用D-DIN-PRO-600-SemiBold.otf字体
                    textView.textSize  =  holder.itemView.context.resources.getDimension(R.dimen.sp_12_16)/ holder.itemView.context.resources.displayMetrics.density
                    // With a description, the main value switches to the sp_12_16 size and the
                    // D-DIN semibold face.
                    textView.typeface = Typeface.createFromAsset(holder.itemView.context.assets, "font/D-DIN-PRO-600-SemiBold.otf")
                    FontUtils.applyFontToTextView(context, textView, "D-DIN-PRO-600-SemiBold.otf")
                }
            }
            "NUMBER" -> {
                // 显示数字
                textView.visibility = View.VISIBLE
                descriptionTextView.visibility = View.GONE
                imageView.visibility = View.GONE
                imageViewa.visibility = View.GONE
                textView.text = entity.benefitValue
                // getDimension returns pixels while the textSize setter takes sp, so dividing by
                // density converts back: at density 3 and font scale 1, a 42px dimension becomes
                // 14.
                textView.textSize  =  holder.itemView.context.resources.getDimension(R.dimen.sp_12_16)/ holder.itemView.context.resources.displayMetrics.density
                FontUtils.applyFontToTextView(context, textView, "D-DIN-PRO-600-SemiBold.otf")
            }
            "ICON" -> {
                // 显示图标
                textView.visibility = View.GONE
                descriptionTextView.visibility = View.GONE
                imageViewa.visibility = View.GONE
                imageView.visibility = View.GONE
                // Placeholder and error use the same drawable, so a failed load looks the same as
                // one still in progress.
                imageView.visibility = View.VISIBLE
                // 加载图标
                Glide.with(holder.itemView.context)
                    .load(entity.benefitValue)
                    .placeholder(R.drawable.bg_17181c_r_8)
                    .error(R.drawable.bg_17181c_r_8)
                    .into(imageView)
            }
            "BOOLEAN" -> {
                // 显示布尔值
                imageView.visibility = View.GONE
                descriptionTextView.visibility = View.GONE
                
                // Values are compared as exact strings: "1" shows the check, "0" a dash, and any
                // other text such as "true" appears as written.
                when (entity.benefitValue) {
                    "1" -> {
                        // 显示对勾图标
                        textView.visibility = View.GONE
                        imageView.visibility = View.GONE
                        imageViewa.visibility = View.VISIBLE
                        imageViewa.setImageResource(R.drawable.ic_true)
                    }
                    "0" -> {
                        // 显示短横线
                        textView.visibility = View.VISIBLE
                        imageViewa.visibility = View.GONE
                        imageView.visibility = View.GONE
                        textView.text = "-"
                        textView.textSize  =  holder.itemView.context.resources.getDimension(R.dimen.member_table_num_size)/ holder.itemView.context.resources.displayMetrics.density

                        textView.typeface = Typeface.DEFAULT
                    }
                    else -> {
                        // 只显示值
                        textView.visibility = View.VISIBLE
                        imageViewa.visibility = View.GONE
                        imageView.visibility = View.GONE
                        textView.text = entity.benefitValue
                        textView.textSize  =  holder.itemView.context.resources.getDimension(R.dimen.member_table_txt_size)/ holder.itemView.context.resources.displayMetrics.density

                        textView.typeface = Typeface.DEFAULT

                    }
                }
            }
            else -> {
                // 默认处理，只显示值
                textView.visibility = View.VISIBLE
                imageView.visibility = View.GONE
                imageViewa.visibility = View.GONE
                descriptionTextView.visibility = View.GONE
                textView.text = entity.benefitValue
                
                // 设置默认大小和字体
                textView.textSize  =  holder.itemView.context.resources.getDimension(R.dimen.member_table_txt_size)/ holder.itemView.context.resources.displayMetrics.density
                textView.typeface = Typeface.DEFAULT
            }
        }
        
        // 在设置完TextView的内容后，再检查benefitName是否在包含分号的TEXT类型中存在
        val benefitName = entity.benefitName
        // Scans every column, not just this item, so a cell's height depends on all benefits with
        // its name; if name X is "10;per month" in one column and an ICON in another, both cells
        // become 60dp.
        val hasColonInBenefitName = benefitColumns?.any { column ->
            column.benefits.any { benefit ->
                benefit.benefitName == benefitName &&
                        benefit.benefitValueType == "TEXT" &&
                        benefit.benefitValue.contains(";")
            }
        } ?: false
        
        // 安全地检查描述文本内容
        val hasDescriptionText = !TextUtils.isEmpty(descriptionTextView.text)

        // 设置固定高度
        var layoutParams = parentLayout.layoutParams
        if (hasColonInBenefitName) {
            // layoutParams.height takes pixels, so SizeUtils.dp2px converts the dp value for the
            // current screen.
            layoutParams.height = SizeUtils.dp2px(60f)
        } else {
            // 默认高度45dp
            layoutParams.height = SizeUtils.dp2px(45f)
        }
        // Reassigning layoutParams makes the view lay out again with the new height.
        parentLayout.layoutParams = layoutParams
        
        // Runs last so an empty value replaces any branch's display with a dash; the description
        // is already hidden here, since splitting empty text yields a single part.
        if (TextUtils.isEmpty(entity.benefitValue)) {
            textView.visibility = View.VISIBLE
            imageViewa.visibility = View.GONE
            imageView.visibility = View.GONE
            textView.text = "-"
            textView.textSize  =  holder.itemView.context.resources.getDimension(R.dimen.member_table_txt_size)/ holder.itemView.context.resources.displayMetrics.density
            textView.typeface = Typeface.DEFAULT
        }
    }
}
