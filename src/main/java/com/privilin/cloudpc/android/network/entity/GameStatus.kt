/*
 * Mutable holder grouping identifiers, a token, a timestamp, expiry hints and nested console and
 * config objects.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * Optional fields left unset default to null, -1, 0 or false, and totalFreeGameTime also accepts
 * an explicit null.
 */
data class GameStatus(

    var cid: String,

    var cloudComputerId: String,

    var ctoken: String,

    var currentTime: Long,

    var expireHintList: List<ExpireHint?>,

    var userStatus: String,

    var phoneNumber: String,

    var consoleInfo: ConsoleInfo? = null,

    var noPurchaseAndSwitchOpen: Int = -1,

    var newUser: Boolean,

    var config: UserStatusConfig,

    var totalFreeGameTime: Long? = 0,
    
    var isInSsr: Boolean = false,

    var gameImageDownloadTimes: Int = 0

)
