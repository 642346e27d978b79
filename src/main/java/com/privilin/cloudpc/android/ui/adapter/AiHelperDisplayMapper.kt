/*
 * Turns assistant chat messages into a flat list of display cards for an adapter. mapMessages
 * walks the messages in order and appends whatever mapMessage returns for each. mapMessage chooses
 * cards from the message role, its text, and the content type and payload of each extension. Item
 * order follows message order, and within one message a text card comes before the extension
 * cards, which keep extension order.
 */
package com.privilin.cloudpc.android.ui.adapter

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.AssistantMessage
import com.privilin.cloudpc.android.network.entity.discountInfo
import com.privilin.cloudpc.android.network.entity.membershipInfo
import com.privilin.cloudpc.android.network.entity.serviceInfo
import com.privilin.cloudpc.android.utils.AppDeviceUtils

object AiHelperDisplayMapper {

    @JvmStatic
    fun mapMessages(messages: List<AssistantMessage>): ArrayList<Any> {
        val result = ArrayList<Any>()
        messages.forEach { message ->
            val cards = try {
                mapMessage(message)
            } catch (e: Exception) {
                LogUtils.e(
                    "AiHelperDisplayMapper",
                    "mapMessage failed, messageId=${message.id}, role=${message.role}, contentType=${message.allExtensions().firstOrNull()?.contentType}",
                    e
                )
                listOf(AssistantCard.AssistantText(message))
            }
            result.addAll(cards)
        }
        return result
    }

    @JvmStatic
    fun mapMessage(message: AssistantMessage): List<Any> {
        // A user message always becomes exactly one UserText card, whatever extensions it carries.
        if (message.isUser()) {
            return listOf(AssistantCard.UserText(message))
        }

        val extensions = message.allExtensions()
        val cards = mutableListOf<Any>()

        // 收集所有 recommend 扩展中的 gameInfo
        val recommendedGames = extensions.mapNotNull { ext ->
            val payload = ext.payload
            // Only recommend extensions that have a payload count here, and mapNotNull also drops
            // those whose gameInfo() is null.
            if (payload != null && ext.contentType == "recommend") {
                payload.gameInfo()
            } else {
                null
            }
        }

        // 判断是否为纯游戏推荐列表消息
        val isPureGameListMessage =
            extensions.isNotEmpty() &&
                    extensions.all { ext ->
                        ext.contentType == "recommend" &&
                                ext.payload?.gameInfo() != null
                    }

        // 平板端纯游戏推荐列表消息：走列表卡片
        if (AppDeviceUtils.isPad && isPureGameListMessage && recommendedGames.isNotEmpty() && recommendedGames.size > 1) {
            // On a pad, a message whose extensions are all recommend games, at least two of them,
            // becomes one GameCardList and nothing else, not even a text card. For example, three
            // recommend game extensions give one list card, while a single game falls through to
            // the per-extension path below.
            cards.add(
                AssistantCard.GameCardList(
                    message = message,
                    games = recommendedGames
                )
            )
            return cards
        }

        // 先放正文
        if (!message.content.isNullOrBlank()) {
            // A blank or null content adds no text card here, though the fallback at the end can
            // still add one.
            cards.add(AssistantCard.AssistantText(message))
        }

        // 非平板 / 非纯游戏列表消息：逐个游戏卡片逻辑

        extensions.forEach { ext ->
            if (ext.contentType == "usage") return@forEach

            // Extensions without a payload are skipped, just as usage extensions are skipped
            // above.
            val payload = ext.payload ?: return@forEach

            when {
                ext.contentType == "recommend" -> {
                    // The branches are tried in order, so a payload with both gameInfo and
                    // membershipInfo yields only a GameCard. A recommend payload that matches none
                    // of them adds no card.
                    when {
                        // 游戏相关样式
                        payload.gameInfo() != null -> {
                            cards.add(
                                AssistantCard.GameCard(
                                    message = message,
                                    game = payload.gameInfo()!!
                                )
                            )
                        }

                        // 会员商品相关样式
                        payload.membershipInfo() != null -> {
                            cards.add(
                                AssistantCard.MembershipCard(
                                    message = message,
                                    cardType = payload.type.orEmpty(),
                                    info = payload.membershipInfo()!!
                                )
                            )
                        }

                        // 优惠券 / 折扣
                        payload.discountInfo() != null -> {
                            cards.add(
                                AssistantCard.DiscountCard(
                                    message = message,
                                    discount = payload.discountInfo()!!
                                )
                            )
                        }

                        // 售后相关样式
                        payload.type == "support" -> {
                            // A support recommendation takes its summary from the message text,
                            // not from the payload.
                            cards.add(
                                AssistantCard.ServiceCard(
                                    message = message,
                                    summary = message.content.orEmpty()
                                )
                            )
                        }
                    }
                }

                ext.contentType == "button" || ext.contentType == "link" -> {
                    // The summary is the payload's service summary, else its title, else the
                    // message content, else an empty string.
                    cards.add(
                        AssistantCard.ServiceCard(
                            message = message,
                            summary = payload.serviceInfo()?.summary
                                ?: payload.serviceInfo()?.title
                                ?: message.content.orEmpty()
                        )
                    )
                }
            }
        }

        // Every non-user message yields at least one card. For example, blank content with only
        // usage extensions still gives one AssistantText card.
        if (cards.isEmpty()) {
            cards.add(AssistantCard.AssistantText(message))
        }

        return cards
    }

}
