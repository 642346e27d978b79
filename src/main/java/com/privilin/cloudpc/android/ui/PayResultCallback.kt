/*
 * Turns the outcome of a member payment started from MemberPayActivity into analytics, asset
 * refreshes and user feedback. Both outcomes first add fields to the params map held in paramsRef
 * and report it. They then send a purchase event whose pay type is weixin when isWechat is set and
 * alipay otherwise. Success shows a titled result dialog and, two seconds later, refreshes the
 * coin and assets. Failure ends in a toast or a retry dialog, depending on the code. The Ref
 * holders are read only when a callback runs, so values set on them after construction are used.
 */
package com.privilin.cloudpc.android.ui

import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.CoinList
import com.privilin.cloudpc.android.network.entity.MemberGroup
import com.privilin.cloudpc.android.network.entity.QueryOrderResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.MemberFormatUtil
import com.privilin.cloudpc.android.utils.SolarEngineTracker
import com.privilin.cloudpc.mobile.R
import app.event.UpdateCoinInfoEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class PayResultCallback(
    private val paramsRef: Ref.ObjectRef<MutableMap<String, String>>,
    private val activity: MemberPayActivity,
    private val isWechat: Boolean,
    private val coin: CoinList,
    private val memberGroupRef: Ref.ObjectRef<MemberGroup>,
    private val coinRef: Ref.ObjectRef<CoinList?>
) : com.privilin.cloudpc.android.utils.PayResultCallback {
    /**
     * CDK results are ignored by this callback.
     */
    override fun onCdkSuccess(t: String?, queryOrderResult: QueryOrderResult?) {}

    override fun onSuccess(orderId: String?, message: String?) {
        val params = paramsRef.element
        params["price"] = activity.payAmount.toString()
        // The cast requires a non-null order id. Price and orderId remain in the shared map after
        // reporting.
        params["orderId"] = orderId as String
        EventReporter.reportWithParams(ReportEvent.A_PAY_SUCCESS, params)

        val solarPayType = if (isWechat) "weixin" else "alipay"
        SolarEngineTracker.trackPurchase2(coin.price, orderId, solarPayType, coin.id.toString(), 1, null)

        MainActivity.sharedViewModel?.getMyAsserts2()

        LogUtils.d("Pay success")
        MainActivity.sharedViewModel?.getMyAsserts2()

        val memberGroup = memberGroupRef.element
        val membershipLevelName = memberGroup.membershipLevelName
        // A blank membership level name falls back to the group's name before it is passed to
        // memberLevelOrDefault for the dialog title.
        val levelName = if (membershipLevelName.isBlank()) memberGroup.name else membershipLevelName
        val successTitle = StringUtils.getString(
            R.string.subscription_restore_success_title,
            MemberFormatUtil.memberLevelOrDefault(levelName)
        )

        // The dialog goes to whichever activity is on top, which may not be this one. With no top
        // activity, the dialog is skipped.
        val successActivity = ActivityUtils.getTopActivity()
        if (successActivity != null) {
            DialogManager.showPayResultDialog(
                successActivity,
                2599,
                true,
                0L,
                customTitle = successTitle,
                customDesc = message ?: "",
                confirmBlock = {}
            )
        }

        LogUtils.d("支付成功，开始刷新页面数据")
        // The refresh runs in the activity's lifecycleScope, so it is cancelled if the activity is
        // destroyed during the two-second delay.
        activity.lifecycleScope.launch {
            delay(2000L)
            // coinRef is read after the delay, so it sees the coin current at that moment.
            // Non-subscription payments mark that coin with isRenewal = 1 and redraw the pager.
            val currentCoin = coinRef.element
            if (currentCoin != null) {
                if (!MemberPayActivity.isSubscriptionPay(currentCoin, isWechat)) {
                    coinRef.element?.isRenewal = 1
                    activity.memberPagerAdapter.notifyDataSetChanged()
                }
            }
            activity.viewModel.getMyAsserts2()
            org.greenrobot.eventbus.EventBus.getDefault().post(UpdateCoinInfoEvent())
        }
    }

    override fun onSuccess(orderId: String?) {
        // Without a message, the success dialog gets an empty description.
        onSuccess(orderId, null)
    }

    override fun onFailed(code: Int, msg: String?) {
        LogUtils.d("Pay failed code = $code, msg = $msg")

        val params = paramsRef.element
        // Reporting happens before the code checks, so every failure is reported, including a
        // cancellation.
        params["fail"] = code.toString()
        params["failReason"] = msg ?: ""
        EventReporter.reportWithParams(ReportEvent.A_PAY_FAILED, params)

        val solarPayType = if (isWechat) "weixin" else "alipay"
        SolarEngineTracker.trackPurchase2(coin.price, SolarEngineTracker.lastFailReason, solarPayType, coin.id.toString(), 2, msg)

        // Code -104 shows the cancel toast. Code 504 shows the message, or the generic failure
        // text when the message is empty. Neither of these opens a dialog.
        if (code == -104) {
            ToastUtils2.show(StringUtils.getString(R.string.cancel_pay, null))
            return
        }

        if (code == 504) {
            ToastUtils2.show(if (TextUtils.isEmpty(msg)) StringUtils.getString(R.string.pay_failed, null) else msg)
            return
        }

        // Any other code shows a failure dialog on the top activity, and its confirm action
        // submits the payment again from this activity.
        val failedActivity = ActivityUtils.getTopActivity() ?: return
        DialogManager.showPayResultDialog(
            failedActivity,
            2599,
            false,
            0L,
            confirmBlock = { MemberPayActivity.submitPayment(activity) },
        )
    }
}
