/*
 * Holds a game tag's code, name and type, all empty by default.
 */
package com.privilin.cloudpc.android.network.entity

data class CloudGameTag(
    var code: String = "",
    var name: String = "",
    var type: String = "",
)
