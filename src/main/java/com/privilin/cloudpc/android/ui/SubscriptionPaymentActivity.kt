/*
 * Lists subscription entries and, through the adapter's callback, shows a help dialog explaining
 * how to cancel a subscription in the matching payment app. onCreate fills the header, attaches
 * the adapter to the recycler view and then starts LoadSubscriptionsTask inside lifecycleScope.
 * toChannelItems turns OrderSubscriptionItem records into SubscriptionItem rows holding a title,
 * an expiry text and a PayChannel. The callback builds a coloured SpannableString from a
 * per-channel menu path and hands it to SubscriptionOperationHelpDialog.
 */
package com.privilin.cloudpc.android.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.SubscriptionOperationHelpDialog
import com.privilin.cloudpc.android.network.entity.OrderSubscriptionItem
import com.privilin.cloudpc.android.ui.adapter.PayChannel
import com.privilin.cloudpc.android.ui.adapter.SubscriptionItem
import com.privilin.cloudpc.android.ui.adapter.SubscriptionOrderAdapter
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ActivitySubscriptionPaymentBinding
import kotlinx.coroutines.launch
import app.event.MemberLevel
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils

/**
 * 已开通的订阅支付方式列表。
 */
class SubscriptionPaymentActivity : BaseActivity<ViewBinding>() {

    /**
     * The item's channel selects both the path string and the list of steps to highlight inside
     * it.
     */
    internal val adapter: SubscriptionOrderAdapter = SubscriptionOrderAdapter { item ->
        val head = StringUtils.getString(R.string.subscription_cancel_dialog_title)
        val path = when (item.channel) {
            PayChannel.WECHAT -> StringUtils.getString(R.string.subscription_cancel_path_wechat)
            PayChannel.ALIPAY -> StringUtils.getString(R.string.subscription_cancel_path_alipay)
        }
        // Segments must be listed in the order they appear in the path, because the search below
        // only moves forward.
        val segments = when (item.channel) {
            PayChannel.WECHAT -> listOf("我的", "服务", "钱包", "支付设置", "自动续费")
            PayChannel.ALIPAY -> listOf("我的", "设置", "支付设置", "免密支付/自动扣款")
        }
        val normalColor = ContextCompat.getColor(this@SubscriptionPaymentActivity, R.color.color_D6D6D6)
        val highlightColor = ContextCompat.getColor(this@SubscriptionPaymentActivity, R.color.color_12CDDC)
        val content = SpannableString(path)
        // The grey span covers the whole text first, so any text that no segment matches keeps the
        // normal colour.
        content.setSpan(ForegroundColorSpan(normalColor), 0, path.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Highlight each menu step in order, searching after the previous match
        var searchFrom = 0
        for (segment in segments) {
            val start = path.indexOf(segment, searchFrom)
            // A segment not found is skipped and searchFrom stays put, so the remaining segments
            // are still searched from the last match.
            if (start >= 0) {
                content.setSpan(
                    ForegroundColorSpan(highlightColor),
                    start,
                    start + segment.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Moving past the match means a later step cannot match text before an earlier
                // one; for WeChat, "支付设置" is looked for only after "钱包".
                searchFrom = start + segment.length
            }
        }
        val builder = SubscriptionOperationHelpDialog.Params(this@SubscriptionPaymentActivity)
        builder.title = head
        builder.message = content
        builder.confirmText = StringUtils.getString(R.string.menu_introduction_confirm)
        builder.build().show()
    }

    override fun createBinding(): ViewBinding {
        return ActivitySubscriptionPaymentBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These header views are looked up by id rather than through the binding, so the inflated
        // layout must contain both ids.
        findViewById<TextView>(R.id.tv_header_title).setText(R.string.subscription_payment_activity_title)
        findViewById<ImageView>(R.id.iv_header_icon).setOnClickListener { finish() }

        (binding as ActivitySubscriptionPaymentBinding).recyclerView.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }

        // The coroutine is tied to the activity's lifecycle and is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            LoadSubscriptionsTask(this@SubscriptionPaymentActivity)
        }
    }

    companion object {

        internal fun toChannelItems(
            activity: SubscriptionPaymentActivity,
            list: List<OrderSubscriptionItem>
        ): List<SubscriptionItem> {
            // An empty input returns an empty list without doing any mapping.
            return if (list.isEmpty()) {
                emptyList()
            } else {
                // The title is memberTitle unless it is blank; otherwise it comes from
                // MemberLevel.fromLevel, falling back to L1 when that returns null.
                list.map { subscription ->
                    val tier = subscription.memberTitle
                        .takeIf(String::isNotBlank)
                        ?: (MemberLevel.fromLevel(subscription.memberLevel) ?: MemberLevel.L1).nameStr
                    // A value of zero or less shows "--". Values below 10_000_000_000 are treated
                    // as seconds and multiplied by 1000 (for example, 1_700_000_000 becomes
                    // 1_700_000_000_000 ms). Larger values are used as milliseconds. Both cases
                    // are formatted as yyyy-MM-dd.
                    val expiredText = when {
                        subscription.expireTime <= 0 -> "--"
                        subscription.expireTime < 10_000_000_000 -> {
                            StringUtils.getString(
                                R.string.subscription_expire_at,
                                TimeUtils.millis2String(subscription.expireTime * 1000, "yyyy-MM-dd")
                            )
                        }
                        else -> {
                            StringUtils.getString(
                                R.string.subscription_expire_at,
                                TimeUtils.millis2String(subscription.expireTime, "yyyy-MM-dd")
                            )
                        }
                    }
                    // payType is upper-cased before matching, so "wechat_pay" maps to WECHAT. Any
                    // unrecognised value also becomes WECHAT.
                    SubscriptionItem(
                        memberLevel = subscription.memberLevel,
                        title = tier,
                        expiredText = expiredText,
                        channel = when (subscription.payType.uppercase()) {
                            "WECHAT", "WECHAT_PAY" -> PayChannel.WECHAT
                            "ALIPAY" -> PayChannel.ALIPAY
                            else -> PayChannel.WECHAT
                        }
                    )
                }
            }
        }
    }
}
