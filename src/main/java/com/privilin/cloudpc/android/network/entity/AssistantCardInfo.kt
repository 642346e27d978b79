/*
 * Maps an AssistantExtensionPayload to typed card models according to its type field: discount
 * data, membership data, or service data. Membership data is merged from the membership list, the
 * duration cards and the info object. The info object is converted by a JSON round trip, and
 * results with nothing to show come back as null.
 */
package com.privilin.cloudpc.android.network.entity

import com.blankj.utilcode.util.GsonUtils


/**
 * These are the types membershipInfo accepts; "sufficient" is missing from
 * PROMO_MEMBERSHIP_CARD_TYPES, so it gets no empty placeholder when info is null.
 */
private val MEMBERSHIP_CARD_TYPES = setOf("subscribe", "repay", "upgrade", "sufficient")

private fun balanceInfo(payload: AssistantExtensionPayload): AssistantBalanceInfo? {
    val infoElement = payload.info
    // Serialises info to JSON and parses it back, reading its fields as AssistantBalanceInfo; null
    // info gives null.
    return infoElement?.let { GsonUtils.fromJson(GsonUtils.toJson(it), AssistantBalanceInfo::class.java) }
}

fun AssistantExtensionPayload.discountInfo(): AssistantDiscountInfo? {
    if (type != "discount") return null
    val discountValue = discount ?: return null
    // A blank bgimg, such as "  ", yields null.
    return discountValue.takeIf { !it.bgimg.isNullOrBlank() }
}

fun AssistantExtensionPayload.membershipInfo(): AssistantMembershipInfo? {
    val cardType = type ?: return null
    if (cardType !in MEMBERSHIP_CARD_TYPES) return null

    // 与 info 子对象合并展示剩余时长与硬盘余量等
    val storage = balanceInfo(this)?.takeIf { it.hasBalanceData() }
    val memberships = membership.orEmpty()
    val durationCards = durationCard.orEmpty()

    if (memberships.isEmpty() && storage == null && durationCards.isEmpty()) {
        // With nothing to merge, info is parsed whole; null info gives an empty result for
        // subscribe, repay or upgrade, and null otherwise.
        val infoElement = info ?: return if (cardType in PROMO_MEMBERSHIP_CARD_TYPES) {
            AssistantMembershipInfo()
        } else {
            null
        }
        val fromInfo = GsonUtils.fromJson(GsonUtils.toJson(infoElement), AssistantMembershipInfo::class.java)
        return fromInfo.takeIf { it.hasDisplayData() }
    }

    // End time, category and level come only from the first membership entry.
    val first = memberships.firstOrNull()
    val merged = AssistantMembershipInfo(
        memberships = memberships,
        durationCards = durationCards,
        diskTotalSize = storage?.diskTotalSize,
        diskTotalSizeText = storage?.diskTotalSizeText,
        diskEndTime = storage?.diskEndTime,
        diskEndDate = storage?.diskEndDate,
        diskStatus = storage?.diskStatus,
        diskStatusText = storage?.diskStatusText,
        effectiveEndTime = first?.effectiveEndTime,
        membershipCategory = first?.membershipCategory,
        membershipLevel = first?.membershipLevel,
        levelName = first?.levelName,
        totalCoins = storage?.totalCoins,
        expireCoins7d = storage?.expireCoins7d,
    )
    return merged.takeIf { it.hasDisplayData() }
}

private val PROMO_MEMBERSHIP_CARD_TYPES = setOf("subscribe", "repay", "upgrade")

private fun AssistantBalanceInfo.hasBalanceData(): Boolean =
    diskTotalSize != null ||
        !diskTotalSizeText.isNullOrBlank() ||
        diskEndTime != null ||
        !diskEndDate.isNullOrBlank() ||
        !diskStatus.isNullOrBlank() ||
        !diskStatusText.isNullOrBlank() ||
        totalCoins != null ||
        expireCoins7d != null

/**
 * membershipCategory is not checked, so a category alone never counts as displayable.
 */
private fun AssistantMembershipInfo.hasDisplayData(): Boolean =
    memberships.isNotEmpty() ||
        durationCards.isNotEmpty() ||
        diskTotalSize != null ||
        !diskTotalSizeText.isNullOrBlank() ||
        diskEndTime != null ||
        !diskEndDate.isNullOrBlank() ||
        !diskStatus.isNullOrBlank() ||
        !diskStatusText.isNullOrBlank() ||
        !effectiveEndTime.isNullOrBlank() ||
        !membershipLevel.isNullOrBlank() ||
        !levelName.isNullOrBlank() ||
        totalCoins != null ||
        expireCoins7d != null

fun AssistantExtensionPayload.serviceInfo(): AssistantServiceCardInfo? {
    val infoElement = info ?: return null
    // Any non-null info yields a result; no emptiness check applies here.
    return GsonUtils.fromJson(GsonUtils.toJson(infoElement), AssistantServiceCardInfo::class.java)
}
