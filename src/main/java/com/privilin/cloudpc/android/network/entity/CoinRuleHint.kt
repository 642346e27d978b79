/*
 * Holds coin counts next to client and server time values. Every field is a nullable Long that
 * starts at 0.
 */
package com.privilin.cloudpc.android.network.entity

class CoinRuleHint {
    var clientTime: Long? = 0
    var millionSeconds: Long? = 0
    var nextCoinNumber: Long? = 0
    var nowCoinNumber: Long? = 0
    var serverTimeStart: Long? = 0
    var serverTimeEnd: Long? = 0

    constructor(
        clientTime: Long,
        millionSeconds: Long,
        nextCoinNumber: Long,
        nowCoinNumber: Long,
        serverTimeStart: Long,
        serverTimeEnd: Long
    ) {
        this.clientTime = clientTime
        this.millionSeconds = millionSeconds
        this.nextCoinNumber = nextCoinNumber
        this.nowCoinNumber = nowCoinNumber
        this.serverTimeStart = serverTimeStart
        this.serverTimeEnd = serverTimeEnd
    }

    /**
     * Leaves all six fields at 0, not null, until they are assigned.
     */
    constructor()


}
