/*
 * Describes a game entry with a selection flag, where only gameId and gameName lack defaults.
 */
package com.privilin.cloudpc.android.network.entity

data class FeedBackGameBean(
    val gameId: Long?,
    val gameName: String?,
    var isSelect: Boolean? = false,
    val gameIcon: String? = "",
    val logicGameName: String? = ""
)
