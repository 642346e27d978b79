/*
 * Binds each WeBuffCard to an item_my_buff_coin row. The card's isSelect flag picks the row
 * background and the colors of the title and original-price texts. The current price is built as a
 * span by FormatUtils, and the original-price row appears only when that price is positive. Every
 * value comes from the item, so each bind resets whatever a recycled row still shows.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.privilin.cloudpc.android.network.entity.WeBuffCard
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Items are WeBuffCard entries.
 */
class BuffCoinAdapter : BaseQuickAdapter<WeBuffCard, BaseViewHolder>(R.layout.item_my_buff_coin) {
    override fun convert(helper: BaseViewHolder, item: WeBuffCard) {

        // Each selection-dependent setter sets both branches, so a row recycled from a selected
        // card gets the unselected look back.
        helper.setText(R.id.tv_title, item.title)
            .setBackgroundResource(
                R.id.ll_root,
                if (item.isSelect) R.drawable.shape_007aff_r12 else R.drawable.bg_17181c_radius_12
            )
            .setTextColorRes(
                R.id.tv_title,
                if (item.isSelect) com.just.agentweb.R.color.white else R.color.color_6DDCFC
            )
            .setTextColorRes(
                R.id.tv_original_price_title,
                if (item.isSelect) com.just.agentweb.R.color.white else R.color.color_7177AB
            )
            .setTextColorRes(
                R.id.tv_original_price,
                if (item.isSelect) com.just.agentweb.R.color.white else R.color.color_7177AB
            )
        val tvPriceUnit = helper.getView<TextView>(R.id.tv_price_unit)
        val tvPrice = helper.getView<TextView>(R.id.tv_price)
        tvPrice.text = FormatUtils.buildPriceSpan(
            24,
            16,
            item.price
        )
        val llOriginalPrice = helper.getView<LinearLayout>(R.id.ll_original_price)
        val tvOriginalPrice = helper.getView<TextView>(R.id.tv_original_price)
        // A zero or negative original price hides the whole ll_original_price container, label
        // included. A positive one, e.g. 30, shows the price_unit string followed by FormatUtils'
        // formatting of 30, struck through.
        if (item.originalPrice > 0) {
            tvOriginalPrice.text =
                com.blankj.utilcode.util.StringUtils.getString(R.string.price_unit, null) + FormatUtils.formatPrice(item.originalPrice)
            tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            llOriginalPrice.visibility = View.VISIBLE
        } else {
            llOriginalPrice.visibility = View.GONE
        }

        // The font is reapplied on every bind to the unit, current-price and original-price views.
        FontUtils.applyFontToTextView(context, tvPriceUnit, "D-DIN-PRO-600-SemiBold.otf")
        FontUtils.applyFontToTextView(context, tvPrice, "D-DIN-PRO-600-SemiBold.otf")
        FontUtils.applyFontToTextView(context, tvOriginalPrice, "D-DIN-PRO-600-SemiBold.otf")
    }
}
