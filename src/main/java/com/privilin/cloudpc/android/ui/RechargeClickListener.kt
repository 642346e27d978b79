/*
 * Routes clicks on the recharge screen by actionType. 0 closes the activity, and 1 and 2 set the
 * view model's loading flag to true or false. Any other value starts a payment from the selected
 * product id and price, using the current loading value as the isWechat argument.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.utils.PayCenter

class RechargeClickListener(private val activity: RechargeCoinsActivity, private val actionType: Int) :
    View.OnClickListener {

    override fun onClick(view: android.view.View) {
        when (actionType) {
            0 -> {
                activity.finish()
            }
            1 -> activity.viewModel.loading.value = true
            2 -> activity.viewModel.loading.value = false
            else -> {
                val id = activity.viewModel.selectedProductId.value
                val isWechat = activity.viewModel.loading.value
                val amount = activity.viewModel.selectedPrice.value
                LogUtils.d("id = $id,isWechat = $isWechat, payAmount = $amount, from = ${activity.payFrom}")

                // Payment starts only when the product id is set and is not -1, and both the
                // loading flag and the price are non-null. Otherwise the click is only logged.
                // PayResultListener receives the result together with the amount.
                if (id != null && id != -1L && isWechat != null && amount != null) {
                    PayCenter
                        .startPayWithoutSpec(
                            "",
                            false,
                            2577,
                            id,
                            isWechat,
                            amount,
                            activity.payFrom,
                            null,
                            PayResultListener(activity, amount)
                        )
                } else {
                    LogUtils.d("param is null ,return")
                }
            }
        }
    }
}
