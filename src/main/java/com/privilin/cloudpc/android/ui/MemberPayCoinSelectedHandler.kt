/*
 * Passes each chosen CoinList straight to MemberPayActivity.showCoinDetail for display.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.CoinList

class MemberPayCoinSelectedHandler(private val activity: MemberPayActivity) : (CoinList) -> Unit {

    override fun invoke(coinList: CoinList) {
        activity.showCoinDetail(coinList)
    }
}
