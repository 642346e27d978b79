/*
 * Binds fee card items into item_fee_card rows, styling each by the adapter's type and the card's
 * isSelect flag. A card bound as selected also writes its id and price into the shared
 * MonitorViewModel during convert, so the view model tracks whichever card was last bound as
 * selected. Each row's click is handed to a ClickHandler built with the card, the value 2, this
 * adapter and the holder.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.text.TextUtils
import com.privilin.cloudpc.android.network.entity.Card
import com.privilin.cloudpc.android.ui.ClickHandler
import com.privilin.cloudpc.android.ui.vm.MonitorViewModel
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils

class FeeCardAdapter2(
    private val viewModel: MonitorViewModel,
    private val type: Int
) : BaseQuickAdapter<Any, BaseViewHolder>(
    R.layout.item_fee_card
) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // The list is typed Any, so every item must be a Card; any other object throws
        // ClassCastException here.
        val feeCards = item as Card

        // Type 1 shows hours, other types show days
        val displayHours = when (type) {
            // For other types integer division drops partial days: 50 available hours show as 2,
            // and anything under 24 shows as 0.
            1 -> feeCards.availableHours
            else -> feeCards.availableHours / 24
        }

        holder.setText(R.id.tv_hours, displayHours.toString())

        // Unit label, text colours, flag visibility and background are all set again from the item
        // on every bind, because a recycled holder can still carry the previous item's styling.
        holder
            .setText(
                R.id.tv_coin_unit,
                StringUtils.getString(
                    if (type == 1) R.string.hours else R.string.unlimited_day_unit,
                    null
                )
            )
            .setText(R.id.tv_fee_days, feeCards.expireDays.toString())
            .setTextColor(R.id.tv_fee_days, ColorUtils.getColor(if (feeCards.isSelect) R.color.white else R.color.color_AAB1E4))
            .setTextColor(R.id.tv_expire_unit, ColorUtils.getColor(if (feeCards.isSelect) R.color.white else R.color.color_AAB1E4))
            .setText(R.id.tv_flag, feeCards.superscriptDesc)
            .setGone(R.id.tv_flag, TextUtils.isEmpty(feeCards.superscriptDesc))
            .setBackgroundResource(R.id.ll_root, if (feeCards.isSelect) R.drawable.shape_007aff_r12 else R.drawable.bg_17181c_radius_12)

        // A selected card pushes its id and price into the view model on every bind. Type 1 uses
        // unlimitedCardId and unlimitedCardPrice, type 2 uses timeCardId and timeCardPrice, and other types
        // push nothing.
        if (feeCards.isSelect) {
            when (type) {
                1 -> {
                    viewModel.unlimitedCardId.setValue(feeCards.id)
                    viewModel.unlimitedCardPrice.setValue(feeCards.price)
                }
                2 -> {
                    viewModel.timeCardId.setValue(feeCards.id)
                    viewModel.timeCardPrice.setValue(feeCards.price)
                }
            }
        }

        // The listener is replaced on every bind so it refers to this item and holder rather than
        // to whatever the recycled row showed before.
        holder.itemView
            .setOnClickListener(ClickHandler(feeCards, 2, this, holder))
    }

    companion object {
        const val DEFAULT_TYPE: Int = 0x00
    }
}
