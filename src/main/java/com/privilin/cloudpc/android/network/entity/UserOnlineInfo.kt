/*
 * Carries a user's online state as the Int field isOnline.
 */
package com.privilin.cloudpc.android.network.entity

data class UserOnlineInfo(
    val isOnline : Int
)
