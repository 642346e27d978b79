package com.privilin.cloudpc.android.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.mobile.R

/**
 * The subscriptions the user has opened: member tier, expiry text and the pay app that renews it.
 * A tap on a row hands its item to onItemClick.
 */
class SubscriptionOrderAdapter(private val onItemClick: (SubscriptionItem) -> Unit) :
    BaseQuickAdapter<SubscriptionItem, BaseViewHolder>(R.layout.item_subscription_order) {

    init {
        setOnItemClickListener { _, _, position -> onItemClick(getItem(position)) }
    }

    override fun convert(holder: BaseViewHolder, item: SubscriptionItem) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_desc, item.expiredText)
        holder.setText(
            R.id.tv_pay_way,
            StringUtils.getString(if (item.channel == PayChannel.WECHAT) R.string.WECHAT_PAY else R.string.ALIPAY)
        )
    }
}
