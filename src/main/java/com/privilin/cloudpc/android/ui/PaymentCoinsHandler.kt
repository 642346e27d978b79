/*
 * Takes the user's coin info for PaymentCenterActivity, shows the remaining coins in the header
 * and posts a CoinInfoEvent on the default EventBus. A null value changes nothing.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.CoinInfo
import com.privilin.cloudpc.mobile.R
import app.event.CoinInfoEvent

/**
 * 支付中心云币处理器
 */
class PaymentCoinsHandler(private val activity: PaymentCenterActivity) : (CoinInfo?) -> Unit {
    override fun invoke(coinInfo: CoinInfo?) {
        if (coinInfo != null) {
            activity.headerBinding.coinsText.text =
                activity.getString(R.string.my_coins, coinInfo.remainCoin)
            coinInfo.remainCoin?.let { coins ->
                if (!activity.hasPendingPayment) {
                    val map = HashMap<String, String>()
                    // type is "1" only for payFrom values 3, 4 and 6, and "0" otherwise; for
                    // example, 5 and 7 both give "0".
                    map["type"] = if (activity.payFrom >= 3 && activity.payFrom != 5 && activity.payFrom < 7) "1" else "0"
                    map["from"] = activity.payFrom.toString()
                    map["remainCoin"] = coins.toLong().toString()
                    activity.hasPendingPayment = true
                }
            }

            // 发送云币信息事件
            org.greenrobot.eventbus.EventBus.getDefault().post(CoinInfoEvent(coinInfo))
        }
    }
}
