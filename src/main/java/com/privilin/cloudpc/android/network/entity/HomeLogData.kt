/*
 * Holds nullable id, name, type and label, with the co-play flag defaulting to false and gameType
 * to 0.
 */
package com.privilin.cloudpc.android.network.entity

data class HomeLogData(
    val id: String?,
    val name: String?,
    val type: String?,
    val label: String?,
    val ifCoPlay:Boolean? = false,
    val gameType:Int = 0
)
