/*
 * Popup text about expiring coins, with a coin count; both nullable.
 */
package com.privilin.cloudpc.android.network.entity

data class CoinExpirePopUpDescResult(val coinExpirePopUpDesc: String?, val coinNums: Long?)
