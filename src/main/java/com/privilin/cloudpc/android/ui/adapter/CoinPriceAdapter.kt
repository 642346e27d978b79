/*
 * Binds one price card per FeeBean. Each card gets an optional fixed width, a corner flag, a
 * spannable price and the coin amount, with a bundled font on both number views. Pads and phones
 * differ only in price text sizes and in which rounded background set is used. Styling follows
 * each item's isSelect, so callers change that flag and notify rows to restyle them.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.text.TextUtils
import android.widget.TextView
import com.privilin.cloudpc.android.network.entity.FeeBean
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.privilin.cloudpc.android.utils.AppDeviceUtils

/**
 * bgStyle only affects unselected cards: 1 picks the alternate dark background, and any other
 * value picks the default one.
 */
class CoinPriceAdapter(val bgStyle: Int=0) : BaseQuickAdapter<FeeBean, BaseViewHolder>(R.layout.item_coin) {
    /**
     * At 0 the layout's own width is kept. A positive value forces every bound card to that pixel
     * width.
     */
    var mItemWidth = 0

    override fun convert(holder: BaseViewHolder, item: FeeBean) {
        val info = item
        if (mItemWidth > 0) {
            val layoutParams = holder.itemView.layoutParams

            layoutParams.width = mItemWidth

            holder.itemView.layoutParams = layoutParams
        }

        // The flag shows for every productType 0 item, and for type 2 only when superscriptDesc is
        // non-empty. Other types never show it.
        val showFlag = (info.productType == 0 || ((info.productType == 2) && !TextUtils.isEmpty(info.superscriptDesc)))
        // Type 0 gets the fixed first-charge string, and any other type gets superscriptDesc
        // formatted. This text is computed and set even when the flag stays hidden.
        val flagText =
            if (info.productType == 0) com.blankj.utilcode.util.StringUtils.getString(R.string.first_charge_discount, null)
            else FontUtils.formatNumericText(context, info.superscriptDesc, 10, 10, true, true)

        // Selected cards get the highlight background and white unit and amount text, whatever
        // bgStyle is.
        if(AppDeviceUtils.isPad) {
            val card = holder.getView<TextView>(R.id.tv_price)
            //设置大数字24，小数点后16
            card.text = FormatUtils.buildPriceSpan(24,16, info.price)
            //设置背景色
            holder.setVisible(R.id.tv_flag,showFlag)
                .setText(R.id.tv_flag,flagText)
                .setBackgroundResource(
                    R.id.ll_root,
                    if(info.isSelect) R.drawable.bg_eb7040_r_12
                    else if(bgStyle==1) R.drawable.bg_1d0f08_radius_12 else R.drawable.bg_232429_r_12
                )
                .setTextColorRes(R.id.tv_coin_unit,
                    if(info.isSelect) com.just.agentweb.R.color.white else R.color.color_FCC999)
                .setTextColorRes(R.id.tv_coin_num,
                    if(info.isSelect) com.just.agentweb.R.color.white else R.color.color_FCC999)
        }else{
            val card = holder.getView<TextView>(R.id.tv_price)
            //设置大数字14，小数点后11
            card.text = FormatUtils.buildPriceSpan(14,11, info.price)
            //设置背景色
            holder.setVisible(R.id.tv_flag,showFlag)
                .setText(R.id.tv_flag,flagText)
                .setBackgroundResource(
                    R.id.ll_root,
                    if(info.isSelect) R.drawable.bg_eb7040_r_8
                    else if(bgStyle==1) R.drawable.bg_1d0f08_radius_8 else R.drawable.bg_232429_r_8
                )
                .setTextColorRes(R.id.tv_coin_unit,
                    if(info.isSelect) com.just.agentweb.R.color.white else R.color.color_FCC999)
                .setTextColorRes(R.id.tv_coin_num,
                    if(info.isSelect) com.just.agentweb.R.color.white else R.color.color_FCC999)
        }

        // The font is applied on every bind, after the text is set, because row views are reused
        // across items.
        val tvNum = holder.getView<TextView>(R.id.tv_coin_num)
        tvNum.text= info.value
        //设置字体
        FontUtils.applyFontToTextView(context, tvNum, "D-DIN-PRO-600-SemiBold.otf")
        val tvPrice = holder.getView<TextView>(R.id.tv_price)
        FontUtils.applyFontToTextView(context, tvPrice, "D-DIN-PRO-600-SemiBold.otf")
    }
}
