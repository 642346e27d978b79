/*
 * Holds one game's detail record as a data class whose equals, hashCode and copy cover every
 * constructor property.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * Only fileList and gameType have defaults, both null; every other field must be given.
 */
data class GameDetail(
    var id: Int,
    var name: String,
    var pkgName: String,
    var orientation: Int,
    var archive: Int,
    var androidBid: String,
    var androidAccessKey: String,
    var androidChannelId: String,
    var recommendDescription: String,
    var gameDescription: String,
    var speedTestSwitch: Int,
    var speedValue: Int,
    var maintainSwitch: Int,
    var cloudPlayTip: String,
    val fileList: List<FileInfo>? = null,
    val gameType: GameType? = null,
)
