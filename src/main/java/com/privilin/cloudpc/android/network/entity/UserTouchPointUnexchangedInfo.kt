/*
 * Immutable, all-required holder for free minutes, expireDay and a download URL.
 */
package com.privilin.cloudpc.android.network.entity

data class UserTouchPointUnexchangedInfo(
    val freeTimeMinutes: Int,
    val expireDay: Int,
    val downloadUrl: String
)
