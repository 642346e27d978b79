/*
 * Holds a hardware ID together with a reassignable list of strings and timestamp, and has no
 * BaseRequest parent.
 */
package com.privilin.cloudpc.android.network.request

public data class ClientHeader(
    public val hardwareId: String,
    public var hmUuidList: MutableList<String>,
    public var timestamp: String,
)
