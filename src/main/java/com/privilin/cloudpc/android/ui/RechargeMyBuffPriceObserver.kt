/*
 * Same price display as the MyBuff observer, but it targets tvMyBuffDescTitle on the recharge
 * screen. Zero hides the title; any other price is shown with the unit prefix and a
 * strike-through.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Paint
import android.view.View
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

class RechargeMyBuffPriceObserver(private val activity: RechargeMyBuffActivity) :
    Function1<Long?, Unit> {
    override fun invoke(price: Long?) {
        // The strike-through flag is only ever ORed in, never cleared. Repeated non-zero updates
        // therefore leave it set, and returning to zero only hides the view.
        if (price == 0L) {
            activity.binding.tvMyBuffDescTitle.visibility = View.GONE
        } else {
            activity.binding.tvMyBuffDescTitle.text =
                StringUtils.getString(R.string.price_unit, null) + FormatUtils.formatPrice(price!!)
            // Adds strike-through to the paint's existing flag set.
            activity.binding.tvMyBuffDescTitle.paint.flags =
                activity.binding.tvMyBuffDescTitle.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            activity.binding.tvMyBuffDescTitle.visibility = View.VISIBLE
        }
    }
}
