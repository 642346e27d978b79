/*
 * Holds a game card's name, images and ids; id may be null, and logicGameId defaults to 0.
 */
package com.privilin.cloudpc.android.network.entity

data class BlackCards(
    val id: Int?,
    val name: String,
    val logicGameId: Int? = 0,
    val gameCoverImage: String,
    val gameIcon: String
)
