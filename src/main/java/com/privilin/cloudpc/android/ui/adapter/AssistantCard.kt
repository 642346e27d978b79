/*
 * Models the kinds of entries in the assistant chat list as a closed set: each variant except
 * EmptyCard wraps the AssistantMessage it came from plus the payload its row needs. Because the
 * class is sealed, a `when` expression over AssistantCard must cover every variant, so adding one
 * forces those expressions to handle it.
 */
package com.privilin.cloudpc.android.ui.adapter

import com.privilin.cloudpc.android.network.entity.AssistantDiscountInfo
import com.privilin.cloudpc.android.network.entity.AssistantMembershipInfo
import com.privilin.cloudpc.android.network.entity.AssistantMessage
import com.privilin.cloudpc.android.network.entity.RecommendedGameItem

internal sealed class AssistantCard {
    data class UserText(
        val message: AssistantMessage,
    ) : AssistantCard() {
        /**
         * id is read from message.id once, when the card is built. It is a body property, so
         * equals, hashCode and copy ignore it and compare only the constructor values.
         */
        val id = message.id
    }

    data class AssistantText(
        val message: AssistantMessage,
    ) : AssistantCard() {
        val id = message.id
    }

    data class MembershipCard(
        val message: AssistantMessage,
        val cardType: String,
        val info: AssistantMembershipInfo,
    ) : AssistantCard() {
        val id = message.id
    }

    data class DiscountCard(
        val message: AssistantMessage,
        val discount: AssistantDiscountInfo,
    ) : AssistantCard() {
        val id = message.id
    }

    data class GameCard(
        val message: AssistantMessage,
        val game: RecommendedGameItem,
    ) : AssistantCard() {
        val id = message.id
    }

    data class GameCardList(
        val message: AssistantMessage,
        val games: List<RecommendedGameItem>,
    ) : AssistantCard() {
        val id = message.id
    }

    data class ServiceCard(
        val message: AssistantMessage,
        val summary: String,
    ) : AssistantCard() {
        val id = message.id
    }

    /**
     * EmptyCard is a singleton with no message and no id, so code that reads id has to treat it
     * separately.
     */
    object EmptyCard : AssistantCard()
}
