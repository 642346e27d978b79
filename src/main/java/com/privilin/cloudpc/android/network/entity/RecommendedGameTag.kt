/*
 * One entry of a recommended game's game_tags list, with a nullable name and type.
 */
package com.privilin.cloudpc.android.network.entity

data class RecommendedGameTag(
    val name: String? = null,
    val type: Int? = null,
)
