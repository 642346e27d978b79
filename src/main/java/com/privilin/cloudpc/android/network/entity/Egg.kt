/*
 * Plain holder for an on/off flag, a start minute, three tip texts and a countdown in seconds.
 */
package com.privilin.cloudpc.android.network.entity

data class Egg(
    var openStatus: Boolean,
    var startPlayMinute: Int,
    var breakBeforeTip: String,
    var breakAfterTip: String,
    var disappearCountdownSecond: Int,
    var disappearTip: String
)
