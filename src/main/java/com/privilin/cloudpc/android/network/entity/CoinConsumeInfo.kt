/*
 * Serializable totals of coins and minutes for one computer id, with detail entries.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class CoinConsumeInfo(
    var coins: Long,
    var computerId: String,
    var consumeDetail: List<ConsumeDetail>,
    var minutes: Long
) : Serializable
