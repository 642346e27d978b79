/*
 * Loads the recharge card list for RechargeMyBuffActivity and sets up the initial selection. When
 * the call succeeds with at least one card, the first card is flagged selected, its id, price and
 * original price are mirrored into the view model, the list goes to the adapter, and the purchase
 * texts are filled from the cached config. A null or empty result and a Failure change nothing on
 * screen, and a Failure is only logged.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.WeBuffCard
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.utils.UserManager

internal suspend fun RechargeMyBuffActivity.getCoinListData() {
    val response = repository.listWebuffCards(CommonRequest())
    when (response) {
        is ApiResult.Success -> {
            LogUtils.d(
                "--api getCoinListData() Success == " + response.result
            )
            if (response.result != null && response.result!!.cards.isNotEmpty()) {
                // The first card starts out selected
                response.result!!.cards!![0].isSelect = true
                viewModel.selectedProductId.value = response.result!!.cards!![0].id
                viewModel.selectedPrice.value = response.result!!.cards!![0].price
                viewModel.selectedOriginalPrice.value = response.result!!.cards!![0].originalPrice
                adapter.setNewInstance(response.result!!.cards as MutableList<WeBuffCard>)
                // The title and agreement texts keep their layout defaults unless the config holds
                // a myBuff entry.
                UserManager.INSTANCE.hmConfig?.purchaseDesc?.also {
                    if (it?.myBuff != null) {
                        binding.tvPayNum.text = it.myBuff!!.title
                        binding.tvPayAgreement.text = it.myBuff!!.content
                    }
                }
            }
        }

        is ApiResult.Failure -> {
            LogUtils.d(
                "--api getCoinListData() Failure == " + response.msg + " , " + response.code
            )
        }

        else -> {}
    }
}
