package com.privilin.cloudpc.android.ui

import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.a_2
import com.blankj.utilcode.util.c_2
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.CoinList
import com.privilin.cloudpc.android.network.entity.MemberGroup
import com.privilin.cloudpc.android.network.entity.QueryOrderResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.MemberFormatUtil
import com.privilin.cloudpc.android.utils.PayResultListener
import com.privilin.cloudpc.android.utils.SolarEngineTracker
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.privilin.cloudpc.mobile.R
import event.PayRefreshEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import resources.ResourceUtils

class PayResultCallback(
    private val paramsRef: Ref.ObjectRef<MutableMap<String, String>>,
    private val activity: MemberPayActivity,
    private val isWechat: Boolean,
    private val coin: CoinList,
    private val memberGroupRef: Ref.ObjectRef<MemberGroup>,
    private val coinRef: Ref.ObjectRef<CoinList?>
) : PayResultListener {
    override fun onCdkSuccess(t: String?, queryOrderResult: QueryOrderResult?) {}

    override fun onSuccess(orderId: String?, message: String?) {
        val params = paramsRef.element
        params["price"] = activity.payAmount.toString()
        params["orderId"] = orderId as String
        EventReporter.instance.reportWithParams(ReportEvent.A_PAY_SUCCESS, params)

        val solarPayType = if (isWechat) "weixin" else "alipay"
        SolarEngineTracker.trackPurchase2(coin.price, orderId, solarPayType, coin.id.toString(), 1, null)

        MainActivity.sharedViewModel?.getMyAsserts2()

        c_2.a("Pay success")
        MainActivity.sharedViewModel?.getMyAsserts2()

        val memberGroup = memberGroupRef.element
        val membershipLevelName = memberGroup.membershipLevelName
        val levelName = if (membershipLevelName.isBlank()) memberGroup.name else membershipLevelName
        val successTitle = ResourceUtils.getString(
            R.string.subscription_restore_success_title,
            MemberFormatUtil.memberLevelOrDefault(levelName)
        )

        val successActivity = a_2.b()
        if (successActivity != null) {
            DialogManager.showPayResultDialog(
                successActivity,
                2599,
                true,
                0L,
                title = successTitle,
                content = message ?: "",
                onClose = {}
            )
        }

        c_2.a("支付成功，开始刷新页面数据")
        activity.lifecycleScope.launch {
            delay(2000L)
            val currentCoin = coinRef.element
            if (currentCoin != null) {
                if (!activity.isSubscriptionPay(currentCoin, isWechat)) {
                    coinRef.element?.renewal = 1
                    activity.memberPagerAdapter.notifyDataSetChanged()
                }
            }
            activity.viewModel.value.getMyAsserts2()
            s8.c_2.b().e(PayRefreshEvent())
        }
    }

    override fun onSuccess(orderId: String?) {
        onSuccess(orderId, null)
    }

    override fun onFailed(code: Int, msg: String?) {
        c_2.a("Pay failed code = $code, msg = $msg")

        val params = paramsRef.element
        params["fail"] = code.toString()
        params["failReason"] = msg ?: ""
        EventReporter.instance.reportWithParams(ReportEvent.A_PAY_FAILED, params)

        val solarPayType = if (isWechat) "weixin" else "alipay"
        SolarEngineTracker.trackPurchase2(coin.price, SolarEngineTracker.orderId, solarPayType, coin.id.toString(), 2, msg)

        if (code == -104) {
            ToastUtils2.showToast(ResourceUtils.getString(R.string.cancel_pay, null))
            return
        }

        if (code == 504) {
            ToastUtils2.showToast(if (TextUtils.isEmpty(msg)) ResourceUtils.getString(R.string.pay_failed, null) else msg)
            return
        }

        val failedActivity = a_2.b() ?: return
        DialogManager.showPayResultDialog(
            failedActivity,
            2599,
            false,
            0L,
            onClose = { MemberPayActivity.submitPayment(activity) },
        )
    }
}
