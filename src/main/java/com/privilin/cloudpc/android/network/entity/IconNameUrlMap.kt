/*
 * A serializable holder of three nullable strings, each defaulting to an empty string rather than
 * null.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class IconNameUrlMap(var cloud_game_icon: String? = "", val cloud_game_cover: String? = "",val cloud_game_cover_sq:String? = ""):Serializable
