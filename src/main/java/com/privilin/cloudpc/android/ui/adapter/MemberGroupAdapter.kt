/*
 * Binds membership-group tabs in a BaseQuickAdapter, styling each title by selection and
 * membership level. Width comes from the constructor and gravity from the row's position in data.
 * Clicks are wired through ClickActionListener, and an OnItemClickListener2 field is held for
 * position-based clicks.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Typeface
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.event.MemberLevel
import com.privilin.cloudpc.android.network.entity.MemberGroup
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MemberGroupAdapter(var itemWidth: Int = INITIAL_VALUE, val widthMode: Int = INITIAL_VALUE) : BaseQuickAdapter<MemberGroup, BaseViewHolder>(R.layout.item_card_style) {

    companion object {
        const val INITIAL_VALUE = 0
    }

    var listener: OnItemClickListener2? = null

    override fun convert(holder: BaseViewHolder, item: MemberGroup) {
        val group = item

        val rootView = holder.getView<LinearLayout>(R.id.ll_root)
        val titleView = holder.getView<TextView>(R.id.tv_title)

        // A width of 0 or less leaves layout widths alone. widthMode 0 also sizes the root, and
        // any other mode sizes only the title.
        if (itemWidth > 0) {
            if (widthMode == 0) {
                rootView.layoutParams?.let {
                    it.width = itemWidth
                    rootView.layoutParams = it
                }
            }
            titleView.layoutParams?.let {
                it.width = itemWidth
                titleView.layoutParams = it
            }
        }

        // The first row aligns left, the last aligns right and the rest are centered. A single row
        // counts as first and goes left. Example: with 3 groups, positions 0, 1 and 2 get LEFT,
        // CENTER and RIGHT.
        val position = holder.adapterPosition
        val size = data.size
        when {
            position == 0 -> rootView.gravity = Gravity.LEFT
            position == size - 1 -> rootView.gravity = Gravity.RIGHT
            else -> rootView.gravity = Gravity.CENTER
        }

        // 设置背景（选中/未选中）
        titleView.setBackgroundResource(
            if (group.isSelect) {
                (MemberLevel.fromLevel(group.membershipLevel) ?: MemberLevel.L1).tabSelectBgId
            } else {
                // Resource 0 removes the background of an unselected tab. A selected tab takes its
                // level's tab drawable, with L1 used when fromLevel returns null.
                0 // 未选中
            }
        )

        // 设置文字颜色
        val textColor = if (group.isSelect) {
            // Selected tabs use white text; unselected ones use their level's tab color, again
            // falling back to L1.
            ContextCompat.getColor(context, com.just.agentweb.R.color.white)
        } else {
            ContextCompat.getColor(context, (MemberLevel.fromLevel(group.membershipLevel) ?: MemberLevel.L1).colorMemberTab)
        }

        titleView.setTextColor(textColor)
        titleView.typeface = if (group.isSelect) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        // 设置标题文字
        titleView.text = group.name

        rootView.setOnClickListener(ClickActionListener(this, holder, 4))
    }

    /**
     * Callback carrying the clicked row's position.
     */
    interface OnItemClickListener2 {
        fun onClickItem(position: Int)
    }


}
