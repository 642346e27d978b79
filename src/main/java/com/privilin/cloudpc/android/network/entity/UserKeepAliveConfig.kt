/*
 * Keep-alive settings where enabled defaults to true and list starts empty.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

class UserKeepAliveConfig : Serializable {
    var enabled: Boolean? = true
    var list: MutableList<KeepAliveConfigItem> = mutableListOf()
}
