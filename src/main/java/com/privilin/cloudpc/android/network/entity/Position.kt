/*
 * Mutable holder of four nullable numbers, all null unless set.
 */
package com.privilin.cloudpc.android.network.entity

data class Position(
    var x: Double? = null,
    var y: Double? = null,
    var h: Int? = null,
    var w: Int? = null,
)
