/*
 * Popup title and content; content is mutable, the title fixed.
 */
package com.privilin.cloudpc.android.network.entity

data class CoinExpirePopupInfo(
    val title: String?,
    var content: String?
)
