/*
 * An IMEventInfo subtype that carries a numeric error code and an optional message.
 */
package com.privilin.cloudpc.android.network.entity

data class UnderageInfo(
    var errorCode: Long,
    var errorMsg: String? = null
) : IMEventInfo()
