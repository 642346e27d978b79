/*
 * Callback that hands a loaded CoinList to MemberPayActivity, which shows it through
 * showCoinDetail.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.CoinList

class MemberPayCoinListHandler(private val activity: MemberPayActivity) : (CoinList) -> Unit {
    override fun invoke(coinList: CoinList) {
        activity.showCoinDetail(coinList)
    }
}
