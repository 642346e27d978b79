/*
 * Serializable record of a card's type, remaining minutes, expiry text and game labels, all
 * nullable.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class CardInfo(
    var cardType: String?,
    var totalRemainMinutes: Long?,
    var expireDesc: String?,
    var gameLabelList: Array<String>?
) : Serializable
