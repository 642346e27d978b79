/*
 * Binds purchase records into item_goods_order, grouping them under date headings. Each row shows
 * its formatted creation date only when that date differs from the row above. Each row then shows
 * the order id, purchase time, game name and coin cost with a minus sign. A tap on the detail text
 * goes to an OnClickDispatcher built with this adapter, the order and code 22.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.content.Context
import android.widget.TextView
import com.privilin.cloudpc.android.network.entity.GoodsOrder
import com.privilin.cloudpc.android.utils.DateUtils
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class GoodsOrderAdapter(list: List<GoodsOrder>?, context: Context) :
    BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.item_goods_order, list as MutableList<Any?>?) {

    companion object {

        const val DEFAULT_VALUE = 0
    }

    override fun convert(holder: BaseViewHolder, o: Any?) {

        val model = o as GoodsOrder
        val createTime = DateUtils.formatDate(model.createTime)
        holder.setText(R.id.tv_date, createTime)
        // The first row always shows its date. Other rows compare their formatted date with the
        // formatted date of the previous data item. For example, a second order on the same
        // formatted day hides its date, so the two share one heading.
        if (holder.layoutPosition == 0) {
            holder.setGone(R.id.tv_date, false)
        } else {
            val preString =
                DateUtils.formatDate((data[holder.layoutPosition - 1] as GoodsOrder).createTime)
            holder.setGone(R.id.tv_date, createTime == preString)
        }

        holder.setText(R.id.tv_goods_name, model.goodsName)
        holder.setText(
            R.id.tv_order_id,
            com.blankj.utilcode.util.StringUtils.getString(R.string.order_id_title) + model.goodsOrderId
        )
        holder.setText(
            R.id.tv_create_time,
            com.blankj.utilcode.util.StringUtils.getString(R.string.buy_time_title) + DateUtils.formatDateTime(model.createTime)
        )
        holder.setText(
            R.id.tv_game_name,
            com.blankj.utilcode.util.StringUtils.getString(R.string.game_title) + model.gameName
        )
        holder.setText(R.id.tv_coin, "-${model.coinNum} ${context.getString(R.string.gold)}")

        holder.getView<TextView>(R.id.tv_detail)
            .setOnClickListener(com.google.android.material.snackbar.OnClickDispatcher(this, model, 22))
    }
}
