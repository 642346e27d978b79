/*
 * Holds a game's basic record: ids, text, images, tags, running flag, weight and coin rule; only
 * gameImages, gameTags, status and coinRule are nullable.
 */
package com.privilin.cloudpc.android.network.entity

data class GameBasicInfo(
    val computerId: Int,
    val gameDescription: String,
    val gameId: String,
    val gameImages: GameImages?,
    val gameName: String,
    val gameTags: List<String>?,
    val gameType: String,
    val joGame: Boolean,
    val running: Boolean,
    val screenSetup: String,
    val status: String?,
    val weight: Int,
    val coinRule: CoinRuleInfo?
)
