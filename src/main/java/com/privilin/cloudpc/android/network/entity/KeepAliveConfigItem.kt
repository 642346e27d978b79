/*
 * A plain class, not a data class, so equality is by identity; its fields default to 0, an empty
 * string and false.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

class KeepAliveConfigItem : Serializable {
    var seconds: Int? = 0
    var displayName: String? = ""
    var defaultItem: Boolean? = false
}
