/*
 * Holds a platform name, icon, game id and cloud computer id.
 */
package com.privilin.cloudpc.android.network.entity

data class PlatformInfo(
    val name: String,
    val icon: String,
    val gameId: Int,
    val cloudComputerId: Int
)
