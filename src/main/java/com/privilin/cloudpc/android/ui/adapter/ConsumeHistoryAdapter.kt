/*
 * Renders consumption history rows through BaseQuickAdapter, choosing one of two layouts by
 * whether the record's cid is 0. Records without a cid show a consume type, an amount, a
 * highlighted reason and an expiry time. Records with a cid show the minutes and coins spent,
 * start and end times and play time. A date line tops each row but is hidden when it matches the
 * previous record's date, so records of one day group under a single date. Every row opens
 * ConsumeDetailActivity from its detail text and FeedBackActivity from its feedback link.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.privilin.cloudpc.android.network.entity.ConsumeDetails
import com.privilin.cloudpc.android.ui.FeedBackActivity
import com.privilin.cloudpc.android.ui.ConsumeDetailActivity
import com.privilin.cloudpc.android.utils.Constant
import com.privilin.cloudpc.android.utils.DateUtils
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ConsumeHistoryAdapter(list: List<ConsumeDetails>? = null, context: Context) :
    BaseQuickAdapter<ConsumeDetails, BaseViewHolder>(R.layout.item_consume_history,
        list as MutableList<ConsumeDetails>?
    ) {

    companion object {
        
        /**
         * A cid of 0 marks a record without a cid. This single test selects both the row layout
         * and which timestamp supplies the date.
         */
        fun isNoCid(item: ConsumeDetails): Boolean {
            return item.cid == 0L
        }
    }

    override fun convert(holder: BaseViewHolder, item: ConsumeDetails) {
        val isNoCid = isNoCid(item)
        val date = if (isNoCid) {
            DateUtils.formatDate(item.expireTime)
        } else {
            DateUtils.formatDate(item.startTime)
        }
        holder.setText(R.id.tv_date, date)
        // Header rows shift adapter positions, so they are subtracted before indexing data. For
        // example, with one header, layout position 3 reads data[2] and compares it with data[1].
        val layoutPosition = holder.layoutPosition - headerLayoutCount
        // The first record always shows its date.
        if (layoutPosition == 0) {
            holder.setGone(R.id.tv_date, false)
        } else {
            val previous = data[layoutPosition - 1]
            val previousIsNoCid = isNoCid(previous)
            val previousDate = if (previousIsNoCid) {
                DateUtils.formatDate(previous.expireTime)
            } else {
                DateUtils.formatDate(previous.startTime)
            }
            // The date is hidden when it equals the previous record's formatted date, which is
            // taken from expireTime or startTime by the same cid test.
            holder.setGone(R.id.tv_date, date == previousDate)
        }

        val tvDetail = holder.getView<TextView>(R.id.tv_detail)

        val llHasCid = holder.getView<LinearLayout>(R.id.ll_has_cid)
        val llNoCid = holder.getView<LinearLayout>(R.id.ll_no_cid)
        val none = "— —"
        if (isNoCid) {
            llHasCid.visibility = View.GONE
            llNoCid.visibility = View.VISIBLE

            //消耗类型
            holder.setText(R.id.tv_consume_type,
                getStringRes(R.string.order_buy_type) + "：" + item.consumeType)
            // A consume type equal to the localized unknown text shows the two-dash placeholder as
            // the type, and the amount in time units.
            val unknown = getStringRes(R.string.consume_unknown)
            if (item.consumeType == unknown) {
                holder.setText(R.id.tv_consume_type, getStringRes(R.string.order_buy_type) + "：" + none)
                val coin = item.expireValue.toString() + getStringRes(R.string.consume_time_unit)
                holder.setText(R.id.tv_coin, coin)
            } else {
                holder.setText(R.id.tv_consume_type,
                    getStringRes(R.string.order_buy_type) + "：" + item.consumeType)
                val unit = getStringRes(R.string.coin)
                // The amount uses the coin unit only when the consume type text equals the coin
                // string; any other type is shown in time units.
                val coin = if (item.consumeType == unit) {
                    item.expireValue.toString() + unit
                } else {
                    item.expireValue.toString() + getStringRes(R.string.consume_time_unit)
                }
                holder.setText(R.id.tv_coin, coin)
            }

            // In this layout the detail link is hidden but keeps its space in the row.
            tvDetail.visibility = View.INVISIBLE
            //消耗原因
            if (!TextUtils.isEmpty(item.consumeReason)) {
                val reason = getStringRes(R.string.consume_reason) + "：" + item.consumeReason
                // The highlight starts at the first place the reason text occurs in the assembled
                // line. For example, label "Reason" and reason "Timeout" give "Reason：Timeout",
                // with start 7 and end 14.
                val startIndex = reason.indexOf(item.consumeReason, 0)
                val endIndex = startIndex + item.consumeReason.length
                val span = SpannableString(reason)
                span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context,
                    R.color.color_FF6189)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.setText(R.id.tv_consume_reason, span)
            } else {
                holder.setText(R.id.tv_consume_reason, "")
            }

            //过期时间
            var expireTime = none
            // A missing time shows the two-dash placeholder instead of a formatted value.
            if (item.expireTime != null) {
                expireTime = DateUtils.formatDateTime(item.expireTime)
            }

            holder.setText(R.id.tv_consume_time,
                getStringRes(R.string.order_expire_time) + "：" + expireTime)


        } else {
            llHasCid.visibility = View.VISIBLE
            llNoCid.visibility = View.GONE
            tvDetail.visibility = View.VISIBLE
            //消耗时长
            val freeMin = item.consumeFreeMinutes
            val baseMin = item.consumePaidMinutes
            // Free and paid minutes are added together before display.
            val min = freeMin + baseMin
            val coinMin = item.consumeCoin
            var consume = ""
            // When both totals are non-zero, free 10 plus paid 20 (30 minutes) and 5 coins give
            // "30<time unit>+5<coin>". When only one is non-zero it is shown alone, and when both
            // are zero the amount stays empty.
            if (min != 0 && coinMin != 0) {
                consume =
                    min.toString() + getStringRes(R.string.consume_time_unit) + "+" + item.consumeCoin.toString() + getStringRes(
                        R.string.coin)
            } else {
                if (min != 0) {
                    consume = min.toString() + getStringRes(R.string.consume_time_unit)
                }
                if (coinMin != 0) {
                    consume = item.consumeCoin.toString() + getStringRes(R.string.coin)
                }
            }

            holder.setText(R.id.tv_coin, consume)
            //开始时间
            var startTime = none
            if (item.startTime != null) {
                startTime = DateUtils.formatDateTime(item.startTime)
            }
            holder.setText(R.id.tv_start_time,
                getStringRes(R.string.consume_start_time) + "：" + startTime)

            //结束时间
            var finishTime = none
            if (item.endTime != null) {
                finishTime = DateUtils.formatDateTime(item.endTime)
            }
            holder.setText(R.id.tv_finish_time,
                getStringRes(R.string.consume_finish_time) + "：" + finishTime)

            //游玩时长
            var playTime = ""
            playTime = if (isNoCid(item)) {
                getStringRes(R.string.consume_coin_expired)
            } else {
                getStringRes(R.string.consume_use_time) + "：" + item.playMinutes.toString() + getStringRes(
                    R.string.consume_time_unit)
            }

            holder.setText(R.id.tv_use_time, playTime)

        }
        // The listener is set for both layouts and captures this bind's item and its cid test.
        tvDetail.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(context, ConsumeDetailActivity::class.java)
                // The detail screen reads the record itself; the cid also travels as a string, and IS_CONSUME carries the no-cid flag.
                intent.putExtra("EXTRA_KEY_ITEM", item)
                intent.putExtra(Constant.CID, item.cid.toString())
                intent.putExtra(Constant.IS_CONSUME, isNoCid)
                context.startActivity(intent)
            }
        })
        val tvGoFeedback = holder.getView<TextView>(R.id.tv_go_feedback)
        // The adapter's context is cast to Activity to start the feedback screen.
        tvGoFeedback.setOnClickListener { (context as Activity).startActivity(Intent(context, FeedBackActivity::class.java)) }
    }

    /**
     * Resolves string resources through the adapter's context.
     */
    private fun getStringRes(stringId: Int): String {
        return context.getString(stringId)
    }
}
