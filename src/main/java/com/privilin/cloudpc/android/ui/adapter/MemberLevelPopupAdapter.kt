/*
 * Shows one row per membership record: the level icon, the expiry text and an optional
 * price-protection tip. An unknown level falls back to L1. The whole tip is tinted with the
 * level's theme color. Every occurrence of the current and new price strings then gets the bundled
 * semibold font through MemberTipTypefaceSpan.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.event.MemberLevel
import com.privilin.cloudpc.android.network.entity.MemberLevelInfo
import com.privilin.cloudpc.mobile.R

class MemberLevelPopupAdapter : RecyclerView.Adapter<MemberLevelPopupAdapter.MemberLevelPopupViewHolder>() {

    /**
     * Assigning a new list does not refresh the adapter by itself, so the caller must notify it.
     */
    var items: List<MemberLevelInfo> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberLevelPopupViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_member_level_popup, parent, false)
        return MemberLevelPopupViewHolder(view)
    }

    override fun onBindViewHolder(holder: MemberLevelPopupViewHolder, position: Int) {
        val item = items[position]
        val mLevel = MemberLevel.fromLevel(item.membershipLevel)?:MemberLevel.L1
        // 设置会员等级图标
        holder.levelIcon.setImageResource(mLevel.nameImageId)
        // 设置有效期提醒
        holder.expireTime.text = "有效期至：${item.effectiveEndTime}"

        val memberTip = item.priceProtectionPrompt
        // A null or blank tip hides the view. Both branches set the visibility because reused
        // holders may keep the old state.
        if (memberTip.isNullOrBlank()) {
            holder.memberTip.visibility = View.GONE
        } else {
            holder.memberTip.visibility = View.VISIBLE
            val tipText = item.priceProtectionPrompt ?: ""
            val spannable = SpannableStringBuilder(tipText)
            // 为整段文案设置主题色
            val themeColor = ContextCompat.getColor(
                holder.memberTip.context,
                mLevel.colorMemberTab
            )
            spannable.setSpan(
                ForegroundColorSpan(themeColor),
                0,
                tipText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // 需要高亮的数字字符串（从数据里读）
            val highlightValues = listOfNotNull(
                item.priceProtectionCurrentPrice,
                item.priceProtectionNewPrice
            ).filter { !it.isBlank() }
            // The font file is read from assets each time a row with a tip is bound.
            val fontTypeface = Typeface.createFromAsset(holder.memberTip.context.assets, "font/D-DIN-PRO-600-SemiBold.otf")
            highlightValues.forEach { value ->
                var searchFrom = 0
                // Marks every non-overlapping occurrence of the value. Example: for the tip "was
                // 99 now 59 not 99" and the value "99", matches are found at 4 and 18. The search
                // then resumes at 20, finds nothing and stops.
                while (true) {
                    val start = tipText.indexOf(value, startIndex = searchFrom)
                    if (start < 0) break
                    val end = start + value.length
                    spannable.setSpan(
                        MemberTipTypefaceSpan(fontTypeface),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    searchFrom = end
                }
            }
            // The view's base typeface is reset so that only the spanned ranges use the semibold
            // font, including on reused holders.
            holder.memberTip.typeface = Typeface.DEFAULT
            holder.memberTip.text = spannable
        }
    }

    override fun getItemCount(): Int = items.size

    class MemberLevelPopupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val levelIcon: ImageView = itemView.findViewById(R.id.iv_member_level_icon)
        val expireTime: TextView = itemView.findViewById(R.id.tv_expire_time)
        val memberTip: TextView = itemView.findViewById(R.id.tv_member_tip)
    }

    /**
     * Puts one fixed Typeface object on the text. Overriding both the draw and the measure step
     * keeps the measured width consistent with the font that is actually drawn.
     */
    class MemberTipTypefaceSpan(
        private val typeface: Typeface
    ) : TypefaceSpan("") {
        override fun updateDrawState(ds: TextPaint) {
            ds.typeface = typeface
        }

        override fun updateMeasureState(paint: TextPaint) {
            paint.typeface = typeface
        }
    }
}
