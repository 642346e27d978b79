/*
 * Immutable pair of a type string and a name string, where data-class equality compares both.
 */
package com.privilin.cloudpc.android.network.entity

data class GameTagInfo(
    val type : String,
    val name : String
)
