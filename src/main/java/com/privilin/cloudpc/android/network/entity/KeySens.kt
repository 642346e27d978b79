/*
 * Mutable data holder for a Position and three numeric values, all null by default.
 */
package com.privilin.cloudpc.android.network.entity

data class KeySens(
    var p: Position? =null,
    var s: Float? =null,
    var sens: Float?= null,
    var kT: Int? = null
)
