/*
 * Holds an id and name pair, where either may be null.
 */
package com.privilin.cloudpc.android.network.entity

data class PlayTypeLogData (
    val id: String?,
    val name: String?,
)
