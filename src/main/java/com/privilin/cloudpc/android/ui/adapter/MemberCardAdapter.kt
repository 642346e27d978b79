/*
 * Binds membership tiers into a row of cards, setting each title, an optional "+N" benefit count,
 * and colours that depend on selection, membership level and position. Padding depends on whether
 * the card is first or last in data and is taken from itemView.width, so it only has an effect
 * once the row has been laid out. Clicks go to a ClickActionListener built with this adapter, the
 * holder and 2. The OnMemberCardClickListener field is exposed for callers to set.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privilin.cloudpc.android.network.entity.MembershipInfo
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MemberCardAdapter : BaseQuickAdapter<MembershipInfo, BaseViewHolder>(R.layout.item_member_card) {
    var listener: OnMemberCardClickListener? = null

    override fun convert(holder: BaseViewHolder, item: MembershipInfo) {
        val firstTitleRoot: ConstraintLayout = holder.getView(R.id.ll_root)
        val tvTitle: TextView = holder.getView(R.id.tv_title)
        val tvTitleCount: TextView = holder.getView(R.id.tv_title_count)
        val root: ConstraintLayout = holder.getView(R.id.ll_root)
        val firstTitle = item
        tvTitle.text = firstTitle.membershipName
        // First and last are judged against the current data size, and the first-card check wins,
        // so in a one-item list the card gets only the first-card padding.
        val isFirst = holder.position == 0
        val isLast = holder.position == data.size - 1
        // Both paddings are reset before the position case is applied, because a recycled holder
        // may still carry padding set for another position.
        tvTitle.setPadding(0, 0, 0, 0)
        tvTitleCount.setPadding(0, 0, 0, 0)
        if (isFirst) {
            // Example: a first card 400px wide gets 60px of right padding on the count.
            tvTitleCount.setPadding(0, 0, (holder.itemView.width * 0.15F).toInt(), 0)
        } else if (isLast) {
            // Example: a last card 400px wide gets 40px of left padding on the title.
            tvTitle.setPadding((holder.itemView.width * 0.10F).toInt(), 0, 0, 0)
        } else {
            tvTitle.setPadding(0, 0, 0, 0)
        }
        // A null or non-positive membershipAddBenefitNum clears the count, so a recycled row never
        // shows an old value; 3 gives "+3".
        if (firstTitle.membershipAddBenefitNum != null && firstTitle.membershipAddBenefitNum > 0) {
            tvTitleCount.text = "+" + firstTitle.membershipAddBenefitNum
        } else {
            tvTitleCount.text = ""
        }
        // isSelect is compared to true, so null is treated as unselected.
        if (firstTitle.isSelect == true) {
            tvTitle.setTextColor(Color.parseColor("#ffffff"))
            tvTitle.typeface = Typeface.DEFAULT_BOLD
            tvTitleCount.setTextColor(Color.parseColor("#ffffff"))
        } else {
            when (firstTitle.membershipLevel) {
                "ELITE" -> {
                    tvTitle.setTextColor(Color.parseColor("#F0CEA6"))
                }
                "EPIC" -> {
                    tvTitle.setTextColor(Color.parseColor("#EEB3A7"))
                }
                "LEGEND" -> {
                    tvTitle.setTextColor(Color.parseColor("#EBA0B8"))
                }
                else -> {
                    tvTitle.setTextColor(Color.parseColor("#ffffff"))
                }
            }
            tvTitle.typeface = Typeface.DEFAULT
            // Count colours are set only for positions 0, 1 and 2; later unselected cards keep
            // whatever count colour the view already has.
            if (holder.position == 0) {
                tvTitleCount.setTextColor(Color.parseColor("#FFFC62"))
            } else if (holder.position == 1) {
                tvTitleCount.setTextColor(Color.parseColor("#FF725D"))
            } else if (holder.position == 2) {
                tvTitleCount.setTextColor(Color.parseColor("#FF6689"))
            }
        }

        root.setOnClickListener(ClickActionListener(this@MemberCardAdapter, holder, 2))
    }

    companion object {
        const val DEFAULT_TYPE = 0x00
    }

    interface OnMemberCardClickListener {
        fun onClickItem(shopMembershipId: Int)
    }
}
