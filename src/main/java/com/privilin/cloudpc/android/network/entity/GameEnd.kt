/*
 * Carries end-of-game totals and identifiers as a Java-serializable data class.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

/**
 * Numeric fields default to 0, but the last four nullable fields have no default and must be
 * passed; serializing throws if a non-null gameInfo or userTouchPointPopInfo is not itself
 * Serializable.
 */
data class GameEnd(
    var consumedCoin: Long = 0,
    var consumedMinutes: Long = 0,
    var remainCoin: Long = 0,
    var start: Long = 0,
    var end: Long = 0,
    var gameInfo: GameInfo? = null,
    var apiClientType: String? = null,
    var computerId: Long = 0,
    var endType: Int = 0,
    var cardTime: Long = 0,
    var freeTime: Long = 0,
    var playType : Int?,
    var archiveId : String?,
    var cid : String?,
    var userTouchPointPopInfo : UserTouchPointPopInfo?,

    ): Serializable {

}
