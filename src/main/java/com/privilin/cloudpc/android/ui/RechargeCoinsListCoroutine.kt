/*
 * Loads the coin products, preselects the first item, fills the adapter and, if a productType 2
 * item exists, shows a payment tip with its expiry days. A failed call is only logged, and the
 * list, the selection and the tip stay as they were.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FeeBean
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.mobile.R

internal suspend fun RechargeCoinsActivity.getCoinListData() {
    val result = repository.listAssets(CommonRequest())
    when (result) {
        is ApiResult.Success -> {
            LogUtils.d(DialogHelper.successToString(result, StringBuilder("--api getCoinListData() Success == ")))
            val data = result.result
            // A null result or an empty list changes nothing, so no product is selected.
            if (data != null && data.data.isNotEmpty()) {
                val bean = data.data[0]
                // The first item is marked selected before the adapter gets the list, and its id
                // and price are posted, so the highlighted row and the view model agree.
                bean.isSelect = true
                viewModel.selectedProductId.postValue(bean.id)
                viewModel.selectedPrice.postValue(bean.price)
                adapter.setNewInstance(data.data as MutableList<FeeBean>)

                // 存在 productType 为 2 的套餐时显示支付提示
                val inactiveCoin = data.data.find { it.productType == 2 }
                // Only the first productType 2 item fills the tip; this code shows the tip but
                // never hides it.
                if (inactiveCoin != null) {
                    bottomBinding.tvPayTips.text = getString(R.string.fee_pay_tips, inactiveCoin.ecExpireDays)
                    bottomBinding.tvPayTips.visibility = View.VISIBLE
                }
            }
        }
        is ApiResult.Failure -> {
            LogUtils.d(
                DialogHelper.failureToString(
                    result,
                    StringBuilder("--api getCoinListData() Failure == "),
                    " , ",
                ),
            )
        }
    }
}
