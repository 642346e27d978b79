/*
 * Click handler for the buff recharge screen, chosen by action: 0 closes the screen, 1 opens the
 * help page, 2 opens the pay agreement, and 3 and 4 set isFirstLoad and the view model's loading
 * value together to true or false. Any other action starts payment. Payment reads the selected
 * product, the loading value and the selected price, reports a click event, and hands off to
 * PayCenter with a BuffPayCallback.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import kotlin.jvm.internal.Ref

class RechargeMyBuffClickListener(
    val activity: RechargeMyBuffActivity,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.action) {
            0 -> {
                activity.finish()
            }

            1 -> {
                WebActivity.start(
                    activity,
                    "https://pc.vendor.example/mobile/h5helpcenter/detail?type=mybuff",
                    0,
                    StringUtils.getString(R.string.service_center, null)
                )
            }

            2 -> {
                // Pads get the device=pad agreement page, and other devices get the device=mobile
                // one.
                val url =
                    if (AppDeviceUtils.isPad) {
                        "https://pc.vendor.example/agreement/mybuff?device=pad"
                    } else {
                        "https://pc.vendor.example/agreement/mybuff?device=mobile"
                    }
                WebActivity.start(
                    activity,
                    url,
                    0,
                    StringUtils.getString(R.string.pay_agreement_mybuff, null)
                )
            }

            3 -> {
                // isFirstLoad and loading are kept equal here, and the pay branch uses one for the
                // report and the other as payWay.
                activity.isFirstLoad = true
                activity.viewModel.loading.value = true
            }

            4 -> {
                activity.isFirstLoad = false
                activity.viewModel.loading.value = false
            }

            else -> {
                // 立即支付
                val coinCount = activity.viewModel.selectedProductId.value
                val payWay = activity.viewModel.loading.value
                val eventCode = activity.viewModel.selectedPrice.value
                // Payment starts only if all three values are set and coinCount is not -1;
                // otherwise it just logs.
                if (coinCount != null && coinCount != -1L && payWay != null && eventCode != null) {
                    // Example: after action 3 isFirstLoad is true, so the event reports payWay
                    // "1"; after action 4 it reports "2".
                    val way =
                        if (activity.isFirstLoad) {
                            "1"
                        } else {
                            "2"
                        }
                    val eventParams = HashMap<String, String>().apply {
                        put("payWay", way)
                    }
                    EventReporter.reportWithParams(
                        ReportEvent.MY_BUFF_PAYMENT_CLICK,
                        eventParams
                    )
                    // The same eventParams map is handed to BuffPayCallback through an ObjectRef
                    // holder, along with the pay values and the activity.
                    PayCenter.startPayWithoutSpec(
                        "",
                        false,
                        Integer.valueOf(2580),
                        coinCount,
                        payWay,
                        eventCode,
                        10,
                        null,
                        BuffPayCallback(
                            Ref.ObjectRef<HashMap<String, String>>().also { it.element = eventParams },
                            payWay,
                            eventCode,
                            coinCount,
                            activity
                        )
                    )
                } else {
                    LogUtils.d("param is null ,return")
                }
            }
        }
    }
}
