package com.privilin.cloudpc.android.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.privilin.cloudpc.android.network.entity.FeeBean
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.mobile.R

/**
 * Coin packages of the in-play recharge sheet: coin count and price per package, the package
 * marked isSelect drawn selected.
 */
class RechargeCoinsAdapter : BaseQuickAdapter<FeeBean, BaseViewHolder>(R.layout.item_coin) {

    override fun convert(holder: BaseViewHolder, item: FeeBean) {
        holder.setText(R.id.tv_coin_num, item.value)
        holder.setText(R.id.tv_price, FormatUtils.formatPrice(item.price))
        holder.getView<android.view.View>(R.id.ll_root).isSelected = item.isSelect
    }

    /** Marks the package with id goodsId as the only selected one. */
    fun setSelectedPos(goodsId: Long) {
        data.forEach { it.isSelect = it.id == goodsId }
        notifyDataSetChanged()
    }
}
