/*
 * Holds a game's icon, cloud_game_13icon and cover strings, all empty by default.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class CloudGameResource(
    var cloud_game_icon: String = "",
    var cloud_game_13icon: String = "",
    var cloud_game_cover: String = "",
) :Serializable
