/*
 * Lists free-time records in a quick-adapter list and shows a date header only on the first row of
 * each run of records with the same date. Each row also shows the record's type and value, its
 * received and expiry timestamps, and its order number. A null timestamp shows a dash pair
 * instead.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.content.Context
import com.privilin.cloudpc.android.network.entity.FreeTimeItem
import com.privilin.cloudpc.android.utils.DateUtils
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class FreeTimeAdapter(data: List<FreeTimeItem>?, context: Context) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_consume_free_time, data as MutableList<Any>?) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        // The adapter is typed on Any, so every element in data must be a FreeTimeItem or this
        // cast throws.
        item as FreeTimeItem
        val dateStr = DateUtils.formatDate(item.createTime)
        helper.setText(R.id.tv_date, dateStr)
        // The date header is hidden when the previous row has the same date
        if (helper.layoutPosition - headerLayoutCount == 0){
            helper.setGone(R.id.tv_date, false)
        }else{
            // Subtracting headerLayoutCount maps the layout position to an index in data. For
            // example, layoutPosition 3 with one header is item 2, which is compared with item 1.
            val preDate = DateUtils.formatDate((data[helper.layoutPosition - headerLayoutCount - 1] as FreeTimeItem).createTime)
            helper.setGone(R.id.tv_date,dateStr == preDate)
        }
        helper.setText(R.id.tv_use_type, item.bizTypeDesc)
        helper.setText(R.id.tv_coin, item.valueDesc)
        helper.setText(R.id.tv_receive_time, "${context.getString(R.string.receive_time)}：${if (item.createTime == null) "— —" else DateUtils.formatDateTime(item.createTime)}")
        helper.setText(R.id.tv_finish_time, "${context.getString(R.string.expiration_time)}：${if (item.expireTime == null) "— —" else DateUtils.formatDateTime(item.expireTime)}")
        helper.setText(R.id.tv_order_id, "${context.getString(R.string.order_no)}：${item.orderNo}")
    }

}
