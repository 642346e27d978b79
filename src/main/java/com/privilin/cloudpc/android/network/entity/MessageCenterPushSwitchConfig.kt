/*
 * A single mutable flag for the message-center push switch, off by default.
 */
package com.privilin.cloudpc.android.network.entity

data class MessageCenterPushSwitchConfig(
    var enabled: Boolean = false
)
