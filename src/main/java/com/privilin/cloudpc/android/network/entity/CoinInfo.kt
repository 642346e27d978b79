/*
 * Mutable holder of a user's coin balances, play-time figures and membership card times, plus a
 * rule hint and trial data. Every field has a default, so the no-argument constructor yields
 * zeros, null for the two object fields and 1 for the purchase switch. The long constructor
 * overwrites most fields in one call.
 */
package com.privilin.cloudpc.android.network.entity

class CoinInfo {
    var remainCoin: Long? = 0
    var remainPlayTime: Long? = 0
    var totalCoin: Long? = 0
    var coin: Long? = 0
    var freeTime: Long = 0
    var cardTime: Long = 0
    var coinsPerHour: Long? = 0 //每小时需要的币数
    //游戏时长
    var cardGoldPlayTime: Long? = 0
    var cardGoldRemainPlayTime //黄金会员剩余时长
            : Long? = 0
    var cardBlackGoldEndTime //黑金会员结束时间
            : Long? = 0
    var cardPlayTime //普通游戏时长
            : Long? = 0
    var gameCardGoldPlayTime //精选游戏游戏时长
            : Long? = 0
    var gameCardGoldRemainPlayTime //精选游戏剩余时长
            : Long? = 0
    var code: Int? = 0

    //是否禁止购买切换大区
    var noPurchaseAndSwitchOpen: Int? = 1
    var coinRuleHint: CoinRuleHint? = null
    var gamePlayTrialData: BossGamePlayTrialData? = null

    /**
     * Assigns each argument to its field; freeTime, cardTime, coinsPerHour and
     * cardGoldRemainPlayTime are not parameters and keep their defaults.
     */
    constructor(
        ruleHint: CoinRuleHint,
        remainCoin: Long,
        remainPlayTime: Long,
        totalCoin: Long,
        coin: Long,
        cardGoldPlayTime: Long,
        cardBlackGoldEndTime: Long,
        cardPlayTime: Long,
        code: Int,
        noPurchaseAndSwitchOpen: Int?,
        gameCardGoldPlayTime: Long,
        gameCardGoldRemainPlayTime: Long,
        gamePlayTrialData: BossGamePlayTrialData
    ) {
        this.coinRuleHint = ruleHint
        this.remainCoin = remainCoin
        this.remainPlayTime = remainPlayTime
        this.totalCoin = totalCoin
        this.coin = coin
        this.cardGoldPlayTime = cardGoldPlayTime
        this.cardBlackGoldEndTime = cardBlackGoldEndTime
        this.cardPlayTime = cardPlayTime
        this.code = code
        this.noPurchaseAndSwitchOpen = noPurchaseAndSwitchOpen
        this.gameCardGoldPlayTime = gameCardGoldPlayTime
        this.gameCardGoldRemainPlayTime = gameCardGoldRemainPlayTime
        this.gamePlayTrialData = gamePlayTrialData
    }

    constructor()

    /**
     * Builds a log string from the hint, coin and card fields and code; free time, card time,
     * hourly rate, the purchase switch and trial data are left out.
     */
    override fun toString(): String {
        return "CoinInfo(coinRuleHint=$coinRuleHint, remainCoin=$remainCoin, remainPlayTime=$remainPlayTime, totalCoin=$totalCoin, coin=$coin, cardGoldPlayTime=$cardGoldPlayTime, cardBlackGoldEndTime=$cardBlackGoldEndTime, cardPlayTime=$cardPlayTime code=$code)"
    }
}
