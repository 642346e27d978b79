/*
 * Handles clicks on the payment center screen, with the action chosen by the tag given at
 * construction. Tag 0 and any unknown tag close the screen, tag 1 opens the payment help page in a
 * web view with a pad or mobile variant, and tag 2 starts a payment. For a payment, the product
 * id, price and product type come from the view model fields of the selected tab, and the
 * pay-method flag comes from its loading value. A successful payment asks the shared main view
 * model to reload coin and asset data.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.android.utils.AppDeviceUtils

/**
 * 支付中心页面的点击处理
 */
class PaymentCenterClickListener(val activity: PaymentCenterActivity, val actionTag: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionTag) {
            0 -> {
                activity.finish()
            }

            1 -> {
                WebActivity.start(
                    activity,
                    if (AppDeviceUtils.isPad) "https://pc.example/agreement/coin?device=pad"
                    else "https://pc.example/agreement/coin?device=mobile",
                    0,
                    StringUtils.getString(R.string.payment_help, null)
                )
            }

            2 -> {
                val vm = activity.viewModel

                var payAmount: Long? = null

                // Tab 0 keeps this default product type, and tabs 1 and 2 overwrite it below.
                var productType = 2577

                // A missing id becomes 0L and a missing price leaves payAmount null. For example,
                // tab 1 with timeCardId 42 and timeCardPrice 300 gives productId 42, payAmount 300
                // and type 2578, while an unknown tab gives id 0 with the default type.
                val productId = when (vm.selectedTabId.value) {
                    0 -> {
                        vm.selectedPrice.value?.let { payAmount = it }
                        vm.selectedProductId.value ?: 0L
                    }

                    1 -> {
                        productType = 2578
                        vm.timeCardPrice.value?.let { payAmount = it }
                        vm.timeCardId.value ?: 0L
                    }

                    2 -> {
                        productType = 2579
                        vm.unlimitedCardPrice.value?.let { payAmount = it }
                        vm.unlimitedCardId.value ?: 0L
                    }

                    else -> {
                        0L
                    }
                }

                LogUtils.d("productId = $productId , payAmount = $payAmount , productType = $productType , payWayIsWechat = ${vm.loading.value} ")

                val payWayIsWechat = vm.loading.value
                LogUtils.d("productId = $productId,isWechat = $payWayIsWechat, payAmount = $payAmount, from = ${activity.payFrom}")

                // Returns without paying only for an id of -1 or an unset pay-method flag; an id
                // of 0 from a missing selection goes on to the payment call.
                if (productId == -1L || payWayIsWechat == null) {
                    LogUtils.d("param is null ,return")
                    return
                }

                // payAmount is sent as 0 when the selected tab had no price.
                PayCenter.startPayWithoutSpec(
                    "",
                    false,
                    productType,
                    productId,
                    payWayIsWechat,
                    payAmount ?: 0L,
                    activity.payFrom,
                    null,
                    object : PayCallback {

                        // Only the success callback refreshes data, and each refresh is skipped
                        // when no shared view model exists.
                        override fun onPaySuccess() {
                            LogUtils.d("onPaySuccess...")
                            MainActivity.sharedViewModel?.getUserCoinInfo2()
                            MainActivity.sharedViewModel?.getMyAsserts2()
                            MainActivity.sharedViewModel?.getUserCoinInfo2()
                            MainActivity.sharedViewModel?.getUserCoinInfo2()
                            MainActivity.sharedViewModel?.getMyAsserts2()
                        }

                        // A failure is only logged and the screen stays open.
                        override fun onPayFailed(status: Int, state: String) {
                            LogUtils.d("activity onPayFailed status = $status state = $state")
                        }
                    }
                )
            }

            else -> {
                activity.finish()
            }
        }
    }
}
