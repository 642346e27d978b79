/*
 * Applies fresh coin info to the recharge screen: it stores the remaining balance, shows it in the
 * header and posts a CoinInfoEvent on the default event bus. A null argument changes nothing.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.CoinInfo
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import app.event.CoinInfoEvent
import org.greenrobot.eventbus.EventBus

class RechargeCoinsInfoCallback(private val activity: RechargeCoinsActivity) : Function1<CoinInfo?, Unit> {
    override fun invoke(coin: CoinInfo?) {
        coin ?: return
        UserManager.updateCoinBalance(coin.remainCoin!!)
        activity.headerBinding.coinsText.text = activity.getString(R.string.my_coins, coin.remainCoin)

        coin.remainCoin?.let { amount ->
            if (!activity.isLoaded) {
                val map = HashMap<String, String>()
                val payFrom = activity.payFrom
                // The type is "1" only for payFrom 3, 4 or 6; for example, 5 or 7 give "0".
                map["type"] = if (payFrom >= 3 && payFrom != 5 && payFrom < 7) "1" else "0"
                map["from"] = activity.payFrom.toString()
                map["remainCoin"] = amount.toString()
                // Setting isLoaded makes this block run only once while the flag stays true.
                activity.isLoaded = true
            }
        }
        EventBus.getDefault().post(CoinInfoEvent(coin))
    }
}
