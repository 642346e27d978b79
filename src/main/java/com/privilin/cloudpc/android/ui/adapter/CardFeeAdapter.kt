/*
 * Binds each TimeCardFee row of a time-card price list: the title and prices come from the item's
 * product and its ext data, and the colors, background, width and renewal badge depend on whether
 * the item is selected and whether the device is a pad. Taps on the root view go to the
 * CardFeeClickListener with the holder's current layout position. Binding a selected row also
 * writes that product's id and price into the shared MonitorViewModel.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.privilin.cloudpc.android.network.entity.Product
import com.privilin.cloudpc.android.network.entity.TimeCardFee
import com.privilin.cloudpc.android.ui.vm.MonitorViewModel
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.ProductExtUtil
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class CardFeeAdapter(
    viewModel: MonitorViewModel
) : BaseQuickAdapter<TimeCardFee, BaseViewHolder>(R.layout.item_card_fee) {
    private val viewModel =viewModel

    companion object {
        const val ITEM_VIEW_TYPE = 0
    }

    var listener: CardFeeClickListener? = null

    /**
     * Returns period text only when isSubscription == 1, formatting a null price as 0; any other
     * periodType, or a non-subscription product, yields an empty string.
     */
    fun buildPriceDesc(product: Product): String {
        if (product.isSubscription == 1) {
            val priceValue = FormatUtils.formatPrice(product.price ?: 0L)
            return when (product.periodType) {
                "MONTH" -> context.getString(R.string.subscription_price_desc_month, priceValue)
                "QUARTER" -> context.getString(R.string.subscription_price_desc_quarter, priceValue)
                "YEAR" -> context.getString(R.string.subscription_price_desc_year, priceValue)
                else -> ""
            }
        }
        return ""
    }

    /**
     * Rows whose product is null are skipped, so none of their views are updated in this bind.
     */
    override fun convert(holder: BaseViewHolder, item: TimeCardFee) {
        item?.run {
            if(product!=null ){

                holder.getView<TextView>(R.id.tv_title).run{
                    val cardTitle =ProductExtUtil.findExtValue("cardTitle",productExtDataList)
                    // Subscription products take the subscriptionCardTitle ext value and others
                    // the cardTitle value, both looked up in productExtDataList.
                    text =if (product!!.getisSubscription()){
                        ProductExtUtil.findExtValue("subscriptionCardTitle",productExtDataList)
                    }else{
                        cardTitle
                    }
                }

                val unitTv = holder.getView<TextView>(R.id.tv_unit)
                val priceTv = holder.getView<TextView>(R.id.tv_price)
                val oldPriceTv = holder.getView< TextView>(R.id.tv_old_price)
                val rootView = holder.getView< View>(R.id.ll_root)
                val renewTv = holder.getView<TextView>(R.id.tv_renew)
                val descTv = holder.getView<TextView>(R.id.tv_desc)
                // Pad passes 48/24 and 16/16 to buildPriceSpan, phone passes 34/18 and 12/12;
                // price must be non-null, while the old price is shown only when originalPrice is
                // set and above 0, otherwise its text is cleared.
                if (AppDeviceUtils.isPad){
                    priceTv.text =FormatUtils.buildPriceSpan(48, 24, product!!.price!!)
                    if (product!!.originalPrice!=null&&product!!.originalPrice!! >0){
                        oldPriceTv.text = "￥"+FormatUtils.buildPriceSpan(16, 16, product!!.originalPrice!!)
                    }else{
                        oldPriceTv.text =""
                    }

                }else{
                    priceTv.text =FormatUtils.buildPriceSpan(34, 18, product!!.price!!)
                    if (product!!.originalPrice!=null&&product!!.originalPrice!! >0){
                        oldPriceTv.text = "￥"+FormatUtils.buildPriceSpan(12, 12, product!!.originalPrice!!)
                    }else{
                        oldPriceTv.text =""
                    }
                }
                // The flag is OR-ed in, so repeated binds of a recycled view leave strike-through
                // set once.
                oldPriceTv.paintFlags = oldPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                FontUtils.applyFontToTextView(context, priceTv, "D-DIN-PRO-600-SemiBold.otf")
                FontUtils.applyFontToTextView(context, oldPriceTv, "D-DIN-PRO-600-SemiBold.otf")


                // The badge is hidden first in every branch so a recycled row does not keep an
                // earlier item's badge; it reappears only for a card-holder product that is not a
                // subscription.
                if (isSelect) {
                    renewTv.visibility = View.GONE
                    priceTv.setTextColor(Color.parseColor("#ffffff"))
                    unitTv.setTextColor(Color.parseColor("#ffffff"))
                    oldPriceTv.setTextColor(Color.parseColor("#ccFFFFFF"))
                    if(AppDeviceUtils.isPad){
                        rootView.setBackgroundResource(R.drawable.bg_eb7040_r_12)
                        // The dp width is converted to pixels and truncated, e.g. 188 dp at
                        // density 2.0 gives 376 px; selected rows use 188 dp on pad and 134 dp on
                        // phone, unselected ones 170 dp and 118 dp.
                        rootView.layoutParams.width = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 188f,
                            context.resources.displayMetrics
                        ).toInt()
                        if (product!!.getisCardHolder()){
                            if(!product!!.getisSubscription()){
                                renewTv.visibility = View.VISIBLE
                                renewTv.setBackgroundResource(R.drawable.bg_f98b61_r_12)
                                renewTv.text = buildPriceDesc(product!!)
                            }
                        }
                    }else{
                        rootView.setBackgroundResource(R.drawable.bg_eb7040_r_8)
                        rootView.layoutParams.width = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 134f,
                            context.resources.displayMetrics
                        ).toInt()
                        if (product!!.getisCardHolder()){
                            if(!product!!.getisSubscription()){
                                renewTv.visibility = View.VISIBLE
                                renewTv.setBackgroundResource(R.drawable.bg_f98b61_r_8)
                                renewTv.text = buildPriceDesc(product!!)
                            }
                        }
                    }
                } else {
                    // Unselected rows follow the same badge rule as selected ones, with different
                    // colors, backgrounds and widths.
                    renewTv.visibility = View.GONE
                    priceTv.setTextColor(Color.parseColor("#FCC999"))
                    unitTv.setTextColor(Color.parseColor("#FCC999"))
                    oldPriceTv.setTextColor(Color.parseColor("#DEDCF1"))
                    if(AppDeviceUtils.isPad){
                        rootView.setBackgroundResource(R.drawable.bg_232429_r_12)
                        rootView.layoutParams.width = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 170f,
                            context.resources.displayMetrics
                        ).toInt()
                        if ( product!!.getisCardHolder()){
                            if(!product!!.getisSubscription()){
                                renewTv.visibility = View.VISIBLE
                                renewTv.setBackgroundResource(R.drawable.bg_533d22_r_12)
                                renewTv.text = buildPriceDesc(product!!)
                            }
                        }
                    }else{
                        rootView.setBackgroundResource(R.drawable.bg_232429_r_8)
                        rootView.layoutParams.width = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 118f,
                            context.resources.displayMetrics
                        ).toInt()
                        if (product!!.getisCardHolder()){
                            if(!product!!.getisSubscription()){
                                renewTv.visibility = View.VISIBLE
                                renewTv.setBackgroundResource(R.drawable.bg_533d22_r_8)
                                renewTv.text = buildPriceDesc(product!!)
                            }
                        }
                    }
                }
                // Runs after the branches above, so it only replaces the text of a badge they made
                // visible; a non-empty renewalText ext value wins over buildPriceDesc.
                if (renewTv.visibility == View.VISIBLE){
                    if(!TextUtils.isEmpty(ProductExtUtil.findExtValue("renewalText",productExtDataList))){
                        renewTv.text =ProductExtUtil.findExtValue("renewalText",productExtDataList)
                    }
                }
                // TextUtils.isEmpty treats null as empty, so a missing superscriptDesc also hides
                // the view.
                if (TextUtils.isEmpty(product!!.superscriptDesc)){
                    descTv.visibility = View.GONE
                }else{
                    descTv.visibility =View.VISIBLE
                    descTv.text = product!!.superscriptDesc
                }

                // layoutPosition is read at tap time, not at bind time, so the reported index
                // stays current after items move.
                rootView.setOnClickListener {
                    listener?.onClickItem(holder.layoutPosition)
                }

                // If several items are selected, the last one bound wins; a selected row that is
                // never bound writes nothing.
                if (isSelect) {
                    viewModel.timeCardId.value =
                        product?.id
                    viewModel.timeCardPrice.value=product?.price
                }
            }
        }
    }

    interface CardFeeClickListener {
        fun onClickItem(position: Int)
    }
}
