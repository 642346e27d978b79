/*
 * Binds one selectable period option per row and styles it from the item's isSelect flag.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.privilin.cloudpc.android.network.entity.MyBuffFeeTime
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MyBuffPeriodAdapter : BaseQuickAdapter<MyBuffFeeTime, BaseViewHolder>(R.layout.item_my_buff_period) {

    override fun convert(holder: BaseViewHolder, item: MyBuffFeeTime) {
        // Background, selected state and typeface are each set for both values of isSelect, so
        // recycled rows never carry the previous item's highlight.
        holder.setBackgroundResource(R.id.ll_root, if (item.isSelect) R.drawable.shape_007aff_r12 else R.drawable.bg_17181c_radius_12)
        val title = holder.getView<TextView>(R.id.tv_title)
        title.text = item.name
        title.isSelected = item.isSelect
        if (item.isSelect) title.typeface = Typeface.DEFAULT_BOLD else title.typeface = Typeface.DEFAULT
    }

}
