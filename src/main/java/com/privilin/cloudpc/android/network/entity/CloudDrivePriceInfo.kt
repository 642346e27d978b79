/*
 * Price figures for one choice; discount defaults to 100, and originalPrice stays null unless
 * supplied.
 */
package com.privilin.cloudpc.android.network.entity

data class CloudDrivePriceInfo(
    var volume: Int = 0,
    var originVolume: Int = 0,
    var period: Int = 0,
    var remainder: Int = 0,
    var discount: Int = 100,
    var showFlag: Boolean = false,
    var price: Int = 0,
    var originalPrice: Int? = null

)
