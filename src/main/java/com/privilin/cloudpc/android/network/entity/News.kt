/*
 * Immutable news item with its id, game name and icon, title, cover URL and logicGameId.
 */
package com.privilin.cloudpc.android.network.entity

data class News(
    val id: Int,
    val gameName: String,
    val gameIcon: String,
    val title: String,
    val coverUrl: String,
    val logicGameId: Int
)
