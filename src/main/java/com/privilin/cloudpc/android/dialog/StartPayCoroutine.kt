/*
 * Submits a purchase for the dialog's goods in a suspending call and updates the dialog from the
 * result. On success it reports an event and closes with a positive result. On failure it records
 * the code in the event map and reports it, then either shows the failure layout or closes with a
 * negative result.
 */
package com.privilin.cloudpc.android.dialog

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.BuyGoodsRequest

class StartPayCoroutine(private val dialog: GameGoodsDialog, private val eventMap: HashMap<String,String>) {

    suspend fun run() {
        val service = dialog.networkClient.value
        // The request is built from the dialog's goods, with coinNum converted from totalFee by
        // toLong.
        val request=   BuyGoodsRequest(
            appOrderId = dialog.goods.orderId,
            goodsId = dialog.goods.productId,
            goodsName = dialog.goods.subject,
            goodsDesc = dialog.goods.body,
            coinNum = dialog.goods.totalFee.toLong()
        )
        when (val result = service.buyGoods(request)) {
            is ApiResult.Success -> {
                LogUtils.d("--api BuyGoodsDialog getPaidCoinNum() Success == ${result.result}")
                EventReporter.reportWithParams(ReportEvent.A_STREAMING_INTERMODAL_PAY_SUCCESS, eventMap)
                dialog.dismiss()
                dialog.resultListener?.onResult(true, true)
            }
            is ApiResult.Failure -> {
                LogUtils.d("--api BuyGoodsDialog getPaidCoinNum() Failure == ${result.code} , ${result.msg}")
                // This writes into the map passed in by the caller, so the fail entry stays there
                // for any later report that reuses the map.
                eventMap["fail"] = result.code.toString()
                EventReporter
                    .reportWithParams(ReportEvent.A_STREAMING_INTERMODAL_PAY_FAILED, eventMap)
                // these failure codes keep the dialog open and switch to the failure layout
                if (result.code == 400041004 || result.code == 400041003 || result.code == 400041005) {
                    dialog.binding.payFailLayout.visibility = View.VISIBLE
                    dialog.binding.payLayout.visibility = View.GONE
                } else {
                    dialog.dismiss()
                    dialog.resultListener?.onResult(true, false)
                }
            }
        }
    }

}
