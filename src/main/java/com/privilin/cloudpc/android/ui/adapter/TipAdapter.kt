/*
 * Binds GuideInfo items to rows showing the tip text, drawing the text and a split view in the
 * selected state when the item's isSelect is true.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import android.widget.TextView
import com.privilin.cloudpc.android.network.entity.GuideInfo
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TipAdapter : BaseQuickAdapter<GuideInfo, BaseViewHolder>(R.layout.adapter_tip) {

    override fun convert(holder: BaseViewHolder, item: GuideInfo) {
        holder.setText(R.id.tv_tip, item.tip)
        val tvTip = holder.getView<TextView>(R.id.tv_tip)
        val viewSplit = holder.getView<View>(R.id.view_split)
        // Both flags are set on every bind, so a recycled row drops the previous item's selection.
        tvTip.isSelected = item.isSelect
        viewSplit.isSelected = item.isSelect
    }
}
