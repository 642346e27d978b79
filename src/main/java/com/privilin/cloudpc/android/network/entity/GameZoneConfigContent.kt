/*
 * Serializable set of six game-area text fields, each defaulting to empty, with the name read-only
 * and the rest reassignable.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class GameZoneConfigContent(
    val gameArea_name: String = "",
    var gameArea_unit: String = "",
    var gameArea_price: String = "",
    var gameArea_title: String = "",
    var gameArea_description: String = "",
    var gameArea_free_description: String = ""
) : Serializable
