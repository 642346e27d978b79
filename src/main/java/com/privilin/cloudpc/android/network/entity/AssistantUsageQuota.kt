/*
 * Holds assistant usage counts and decides whether a remaining-uses hint should show.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

data class AssistantUsageQuota(
    @SerializedName("used_times") val usedTimes: Long,
    @SerializedName("total_times") val totalTimes: Long,
    @SerializedName("membership_max_times") val membershipMaxTimes: Long? = null,
    @SerializedName("remain_ask_time") val remainAskTime: Long? = null,
) {
    /**
     * Negative results clamp to 0, so 12 used of 10 gives 0.
     */
    fun remainingTimes(): Int = (totalTimes - usedTimes).toInt().coerceAtLeast(0)

    fun shouldShowRemainHint(): Boolean {
        val threshold = remainAskTime?.toInt() ?: 0
        // A missing or non-positive threshold never shows the hint; with total 10, used 8 and
        // threshold 3, remaining 2 shows it.
        if (threshold <= 0) return false
        return remainingTimes() <= threshold
    }
}
