/*
 * Shows one column per membership level, each with a title image and a nested vertical list of
 * that level's benefits. The column whose level equals the constructor's memberShipLevel gets a
 * background and a selected title. columnWidth must be set before view holders are created,
 * because onCreateViewHolder copies it into each column's layout params.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event.MemberLevel
import com.privilin.cloudpc.android.network.entity.MemberBenefitColumn
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MemberRightsColumnAdapter(val memberShipLevel: String):
    BaseQuickAdapter<MemberBenefitColumn, BaseViewHolder>(R.layout.item_member_rights_column) {

    /**
     * -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so until set each column fills the parent
     * width.
     */
    var columnWidth: Int = -1

    override fun convert(holder: BaseViewHolder, item: MemberBenefitColumn) {

        val ivTitle = holder.getView<ImageView>(R.id.iv_title)
        val rvRightsList = holder.getView<RecyclerView>(R.id.rv_rights_list)
        val bgView = holder.getView<View>(R.id.bg_view)

        // The divider line is hidden only for the first column.
        holder.getView<View>(R.id.view_line).isVisible = holder.adapterPosition != 0

        val level = item.membershipLevel
        // When fromLevel returns null, L1 supplies the title and background resources.
        val memberLevel = MemberLevel.fromLevel(level)?:MemberLevel.L1
        val memberLevelSelf = MemberLevel.fromLevel(memberShipLevel)?:MemberLevel.L1

        ivTitle.setImageResource(memberLevel.titleSelectorId)

        val rightsListAdapter = MemberBenefitAdapter(data)

        // A new layout manager and adapter are created on every bind, so a recycled column never
        // shows the previous item's benefits.
        rvRightsList.layoutManager = LinearLayoutManager(rvRightsList.context, RecyclerView.VERTICAL, false)
        rvRightsList.adapter = rightsListAdapter

        rightsListAdapter.setNewInstance(item.benefits.toMutableList())

        // The match uses raw string equality, not the resolved MemberLevel; the else branch resets
        // the background and selection a recycled holder may carry.
        if (level == memberShipLevel) {
            bgView.isVisible = true
            bgView.setBackgroundResource(memberLevelSelf.levelRightsItemBg)
            ivTitle.isSelected = true
        } else {
            bgView.isVisible = false
            ivTitle.isSelected = false
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        val layoutParams = holder.itemView.layoutParams
        layoutParams.width = columnWidth
        holder.itemView.layoutParams = layoutParams
        return holder
    }
}
