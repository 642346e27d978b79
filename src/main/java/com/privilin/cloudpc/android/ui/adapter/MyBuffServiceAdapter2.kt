/*
 * Binds each buff-service fee group into item_my_buff_service and draws selected and unselected
 * rows differently. Selection is read only from the group's isSelect flag; the adapter never
 * changes it. Every row shows the name and a price line.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.privilin.cloudpc.android.network.entity.MyBuffFeeGroup
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.StringUtils

class MyBuffServiceAdapter2 : BaseQuickAdapter<MyBuffFeeGroup, BaseViewHolder>(R.layout.item_my_buff_service) {

    override fun convert(holder: BaseViewHolder, item: MyBuffFeeGroup) {
        val group = item
        // 选中状态样式
        holder.setBackgroundResource(
            R.id.ll_root,
            if (group.isSelect) R.drawable.shape_007aff_r12 else R.drawable.bg_17181c_radius_12
        )
        // 标题 + 描述
        val titleView = holder.getView<TextView>(R.id.tv_title)
        val descView = holder.getView<TextView>(R.id.tv_desc)
        val selectIcon = holder.getView<ImageView>(R.id.ic_select)

        titleView.text = group.name
        // The description is the formatted promptPrice followed directly by the service_price_desc
        // string, with no separator.
        descView.text = "${FormatUtils.formatPrice(group.promptPrice)}${StringUtils.getString(R.string.service_price_desc, null)}"

        // 颜色 + 字体处理
        titleView.isSelected = group.isSelect
        // Setting isSelected on both text views lets any state-list colors in the layout follow
        // the selection.
        descView.isSelected = group.isSelect

        // Each branch sets both icon visibility and typeface, so a recycled row never keeps the
        // other state.
        if (group.isSelect) {
            selectIcon.visibility = View.VISIBLE
            titleView.typeface = Typeface.DEFAULT_BOLD
        } else {
            selectIcon.visibility = View.GONE
            titleView.typeface = Typeface.DEFAULT
        }
    }

}
