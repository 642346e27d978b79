/*
 * Renders order history rows grouped by day: the date header appears on the first row and wherever
 * an order's pay day differs from the row above. Each row then fills in the order number, creation
 * time, optional expiry, amount, status, goods type and content, plus a detail click listener. The
 * list passed in is cast to MutableList and becomes the adapter's data, so the header check reads
 * neighbouring rows from that same list.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.privilin.cloudpc.android.network.entity.OrderDetails
import com.privilin.cloudpc.android.utils.DateUtils
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.util.Locale
import kotlin.math.abs
import com.blankj.utilcode.util.StringUtils

class OrderListAdapter(list: List<OrderDetails>, context: Context) :
    BaseQuickAdapter<OrderDetails, BaseViewHolder>(R.layout.item_order_new, list as MutableList<OrderDetails>) {


    override fun convert(helper: BaseViewHolder, item: OrderDetails) {
        val date = DateUtils.formatDate(item.payTime)
        helper.setText(R.id.tv_date, date)
        val previousDate: String
        val currentDate = date
        if (helper.layoutPosition == 0) {
            // setGone(..., false) keeps the header visible; the first row always shows its date.
            helper.setGone(R.id.tv_date, false)
        } else {
            // Compares formatted date strings, so orders paid at 10:00 and at 18:00 on the same
            // day format equally, and the second row hides its header.
            previousDate = DateUtils.formatDate(data[helper.layoutPosition - 1].payTime)
            helper.setGone(R.id.tv_date, currentDate == previousDate)
        }
        helper.setText(
            R.id.tv_order_id,
            StringUtils.getString(R.string.order_id_title) + item.orderNo
        )
        val createTime = StringUtils.getString(R.string.create_time) + DateUtils.formatDateTime(
            item.payTime
        )
        helper.setText(R.id.tv_create_time, createTime)
        val tvExpireTime = helper.getView<TextView>(R.id.tv_expire_time)
        // The expiry line is shown only when expireTime is present; otherwise it is hidden so a
        // recycled row does not show stale text.
        if (item.expireTime != null) {
            val expireTime = StringUtils.getString(R.string.expires_time_title) + DateUtils.formatDateTime(
                item.expireTime
            )
            tvExpireTime.text = expireTime
            tvExpireTime.visibility = View.VISIBLE
        } else {
            tvExpireTime.visibility = View.GONE
        }
        val tvPayAmount = helper.getView<TextView>(R.id.tv_pay_amount)
        val amount = item.price
        // isRefund is nullable; only true counts as refunded, and null takes the normal branch.
        if (item.isRefund==true) {
            val stringRes = StringUtils.getString(R.string.refund_desc)
            val prefix = StringUtils.getString(R.string.pay_amount_title)
            // abs drops the sign, so a stored price of -1999 is formatted as formatPrice(1999),
            // followed by the refund note.
            val amountText =
                prefix + "￥" + FormatUtils.formatPrice(abs(amount)) + " " + stringRes
            // The span range comes from where the refund note sits in the combined text, so only
            // the note is coloured.
            val startIndex = amountText.indexOf(stringRes)
            val endIndex = startIndex + stringRes.length
            val sp = SpannableString(amountText)
            sp.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FF6189)),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvPayAmount.text = sp
            tvPayAmount.visibility = View.VISIBLE
        } else {
            // -1 marks "no amount": INVISIBLE hides the text but keeps its space, so the row
            // height does not change.
            if (amount == -1L) {
                tvPayAmount.visibility = View.INVISIBLE
            } else {
                tvPayAmount.visibility = View.VISIBLE
                val amountText =
                    StringUtils.getString(R.string.pay_amount_title) + "￥" + FormatUtils.formatPrice(
                        abs(amount)
                    )
                tvPayAmount.text = amountText
            }
        }
        if(item.isRefund==true) {
            helper.setText(R.id.tv_order_status, R.string.refund_title)
        }
        else {
            // The status is matched after uppercasing with the default locale; any value not
            // listed, including an empty string, shows the expired text.
            when (item.orderStatus.uppercase(Locale.getDefault())) {
                "SUCCESS" -> {
                    helper.setText(R.id.tv_order_status, R.string.buy_success)
                }

                "FAILED" -> {
                    helper.setText(R.id.tv_order_status, R.string.pay_failed)
                }

                "TO_BE_PAID" -> {
                    helper.setText(R.id.tv_order_status, R.string.payment_to_be_paid)
                }

                else -> {
                    helper.setText(R.id.tv_order_status, R.string.payment_expired)
                }
            }
        }
        helper.setText(R.id.tv_sub_coin, item.goodsType)
        helper.setText(R.id.tv_coin, item.goodsContent)
        helper
            .getView<TextView>(R.id.tv_detail)
            .setOnClickListener(ClickActionListener(this, item, 9))
    }


    companion object {
        const val ZERO = 0
    }
}
