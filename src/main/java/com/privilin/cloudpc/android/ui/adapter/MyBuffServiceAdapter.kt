/*
 * Binds each monthly service entry's name and mirrors its isSelect flag onto the selected state of
 * both the title and the check icon, so their styling follows the data; no click handling is set
 * here.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.privilin.cloudpc.android.network.entity.MyBuffFeeGroupAllDesc
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MyBuffServiceAdapter : BaseQuickAdapter<MyBuffFeeGroupAllDesc, BaseViewHolder>(R.layout.item_my_buff_all_service) {

    override fun convert(holder: BaseViewHolder, item: MyBuffFeeGroupAllDesc) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val ivSelect = holder.getView<ImageView>(R.id.ic_select)
        tvTitle.setText(item.name)
        tvTitle.setSelected(item.isSelect)
        ivSelect.setSelected(item.isSelect)
    }
}
