/*
 * Serializable card consumption record whose helper methods classify a card by its label list or
 * its business-type string.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class CardConsumeInfo(
    var cardId: Long?,
    var expireTime: Long?,
    var remainTime: Long?,
    var time: Long?,
    var type: String?,
    var cardBizType: String?,
    var consumeLabelList: List<String>?
) : Serializable {
    /**
     * 是否箱子卡
     */
    fun isBoxCard(): Boolean {
        // A null label list skips this block and falls through to return false.
        consumeLabelList?.run {
            return contains("BOX_CARD")
        }

        return false
    }

    /**
     * 是否免费卡
     */
    fun isFreeCard(): Boolean {
        consumeLabelList?.run {
            return contains("FREE_CARD")
        }

        return false
    }

    fun isCloudCard(): Boolean {
        // The literal comes first in the comparison, so a null cardBizType yields false instead of
        // throwing.
        return "GAME_CARD" == cardBizType
    }

    fun isNoLimitCard(): Boolean {
        return "CARD_BLACK_GOLD" == cardBizType
    }

    /**
     * 金卡
     */
    fun isTimeCard(): Boolean {
        return "CARD_GOLD" == cardBizType
    }
}
