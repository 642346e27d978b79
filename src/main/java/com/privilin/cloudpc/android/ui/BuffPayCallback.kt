/*
 * Handles the result of a buff recharge payment. Success and failure both report an event with the
 * eventParams map and send a purchase record to SolarEngineTracker, tagged 1 for success and 2 for
 * failure, then show a toast. Success also asks the shared MainActivity view model to refresh
 * assets and opens a pay result dialog over the top activity. The two-argument onSuccess ignores
 * userId and delegates, and onCdkSuccess does nothing.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.QueryOrderResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.PayResultCallback
import com.privilin.cloudpc.android.utils.SolarEngineTracker
import com.privilin.cloudpc.mobile.R
import kotlin.jvm.internal.Ref
import com.blankj.utilcode.util.StringUtils

class BuffPayCallback(
    private val eventParams: Ref.ObjectRef<HashMap<String, String>>,
    private val isWeChatPay: Boolean?,
    private val orderId: Long?,
    private val goodsId: Long?,
    private val activity: RechargeMyBuffActivity
) : PayResultCallback {

    /**
     * eventParams is read through its element at call time, so a map assigned after construction
     * is the one that gets reported.
     */
    override fun onSuccess(transactionId: String?) {
        // 上报支付成功事件
        EventReporter.reportWithParams(ReportEvent.MY_BUFF_PAYMENT_SUCCESS, eventParams.element)
        // isWeChatPay and goodsId are unwrapped with !!, so both must be non-null when a result
        // arrives. orderId falls back to 0 instead.
        val payMethod = if (isWeChatPay!!) "weixin" else "alipay"
        SolarEngineTracker.trackPurchase2(
            orderId ?: 0L, transactionId, payMethod,
            goodsId!!.toString(), 1, null)
        ToastUtils.showShort(StringUtils.getString(R.string.pay_success, null))
        // sharedViewModel is nullable, and when no view model is set the asset refresh is skipped.
        val viewModel = MainActivity.sharedViewModel
        viewModel?.getMyAsserts2()
        LogUtils.log(3, activity.className, "Pay success，post updateMyBuffInfo event")
        // The result dialog is shown only when ActivityUtils.getTopActivity() returns non-null; the toast and refresh
        // above run either way.
        ActivityUtils.getTopActivity()?.let {
            DialogManager.showPayResultDialog(
                it,
                2580,
                true,
                orderId ?: 0L,
                confirmBlock = ::DialogCloseAction
            )
        }
    }

    override fun onCdkSuccess(orderId: String?, queryOrderResult: QueryOrderResult?) {}

    /**
     * Mirrors onSuccess except that no assets are refreshed and no dialog is shown. errMsg is
     * passed along with the tracking record.
     */
    override fun onFailed(errCode: Int, errMsg: String?) {
        // 上报支付失败事件
        EventReporter.reportWithParams(ReportEvent.MY_BUFF_PAYMENT_FAILED, eventParams.element)
        val payMethod = if (isWeChatPay!!) "weixin" else "alipay"
        val channelOrdId = SolarEngineTracker.lastFailReason
        SolarEngineTracker.trackPurchase2(
            orderId ?: 0L, channelOrdId, payMethod,
            goodsId!!.toString(), 2, errMsg
        )
        LogUtils.log(
            3,
            activity.className,
            "Pay failed code = $errCode, msg = $errMsg"
        )
        ToastUtils.showShort(StringUtils.getString(R.string.pay_failed, null))
    }

    /**
     * userId is dropped, so both success callbacks behave the same.
     */
    override fun onSuccess(transactionId: String?, userId: String?) {
        onSuccess(transactionId)
    }

    private fun DialogCloseAction() {}
}
