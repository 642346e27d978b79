/*
 * Holds one game's id and name; id defaults to 0, name to null.
 */
package com.privilin.cloudpc.android.network.request

data class FeedbackGameInfoList(
    val gameId: Long? = 0,
    val gameName: String? = null
)
