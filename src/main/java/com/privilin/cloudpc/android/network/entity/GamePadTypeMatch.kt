/*
 * Holds three string lists keyed ps, switch and hm; two are mutable.
 */
package com.privilin.cloudpc.android.network.entity

data class GamePadTypeMatch(
    var ps: MutableList<String>,
    var switch: List<String>,
    var hm: MutableList<String>
)
