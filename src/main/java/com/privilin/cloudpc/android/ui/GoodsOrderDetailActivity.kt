/*
 * Shows one goods order that the launching intent passes as a serialized GoodsOrder. It sets the
 * header title and the back icon, then fills the binding's fields with the order id, formatted
 * creation time, game name, goods name, description and coins spent.
 */
package com.privilin.cloudpc.android.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.entity.GoodsOrder
import com.privilin.cloudpc.android.utils.DateUtils
import com.privilin.cloudpc.mobile.R
import app.ui.binding.GoodsOrderDetailBinding
import app.ui.ViewClickListener

class GoodsOrderDetailActivity : BaseActivity<GoodsOrderDetailBinding>() {

    override fun createBinding()= GoodsOrderDetailBinding.inflate(layoutInflater)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the layout has no header views with these ids.
        findViewById<TextView>(R.id.tv_header_title)!!.setText(R.string.goods_buy_details)
        findViewById<ImageView>(R.id.iv_header_icon)!!.setOnClickListener(ViewClickListener(this, 14))

        // 获取传递过来的订单数据
        val order = intent.getSerializableExtra("EXTRA_KEY_ITEM") as GoodsOrder

        // The intent must carry a GoodsOrder under EXTRA_KEY_ITEM, because the unchecked cast
        // above throws for a missing or different extra.
        binding.orderId.setText(order.goodsOrderId)
        binding.createTime.setText(DateUtils.formatTime(order.createTime))
        binding.gameName.setText(order.gameName)
        binding.goodsName.setText(order.goodsName)
        binding.goodsDesc.setText(order.goodsDesc)
        // Shown as a deduction. For example, a coinNum of 50 gives "-50" followed by the gold
        // string.
        binding.coin.setText("-${order.coinNum} ${getString(R.string.gold)}")
    }

    companion object {
    }
}
