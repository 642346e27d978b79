/*
 * Mutable record of two integer fields and a URL, compared by all three values.
 */
package com.privilin.cloudpc.android.network.entity

data class GameType(

    var id: Int,

    var type: Int,

    var url: String

)
