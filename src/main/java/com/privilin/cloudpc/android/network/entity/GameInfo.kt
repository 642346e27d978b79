/*
 * Serializable record of one game session's card and coin consumption, with its ids and start and
 * end timestamps; updateDb defaults to true when omitted.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class GameInfo(
    var cardInfoList: List<CardConsumeInfo>,
    var coinConsumeInfo: CoinConsumeInfo,
    var computerId: String,
    var consumeType: String,
    var consumedCoins: Long,
    var gameConsumedCard: Long,
    var gameConsumedCoins: Long,
    var gameEnd: Long,
    var gameStartCalculate: Long,
    var gameStartPlay: Long,
    var gamehistoryId: Long,
    var type: String,
    var updateDb: Boolean = true,
    var userId: Long
):Serializable
