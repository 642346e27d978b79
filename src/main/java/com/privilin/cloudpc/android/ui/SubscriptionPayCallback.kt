/*
 * Acts as a function object called with a payment failure message. It reports the failure for the
 * model's subscription id, passing -1, then shows the message as a toast.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.ui.adapter.SubscriptionManageUiModel
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * [SubscriptionManageActivity] 订阅支付失败回调：上报失败信息并提示。
 */
class SubscriptionPayCallback(
    private val activity: SubscriptionManageActivity,
    private val model: SubscriptionManageUiModel
) : (String?) -> Unit {

    override fun invoke(result: String?) {
        activity.reportRestoreFail(
            model.raw.subscriptionId, result, -1
        )
        // A null message falls back to the pay_failed string, so a toast is shown in every case.
        ToastUtils2.show(result ?: StringUtils.getString(R.string.pay_failed, null))
    }
}
