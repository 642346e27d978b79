/*
 * Serializable game entry whose nullable fields default to 0L, empty strings and a null icon map,
 * so it can be built with no arguments.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class NewsGameInfo(
    var computerId: Long? = 0L,
    var gameName: String? = "",
    var type: String? = "",
    var icon: IconNameUrlMap? = null
) : Serializable
