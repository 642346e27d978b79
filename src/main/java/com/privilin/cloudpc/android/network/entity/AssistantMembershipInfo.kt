/*
 * Gathers membership entries and duration cards with disk-storage and coin totals into one
 * Gson-parsed object, with the list items parsed as AssistantMembershipEntry and
 * AssistantDurationCardEntry.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

data class AssistantMembershipInfo(
    val memberships: List<AssistantMembershipEntry> = emptyList(),
    val durationCards: List<AssistantDurationCardEntry> = emptyList(),
    @SerializedName("disk_total_size") val diskTotalSize: Double? = null,
    @SerializedName("disk_total_size_text") val diskTotalSizeText: String? = null,
    @SerializedName("disk_end_time") val diskEndTime: Long? = null,
    @SerializedName("disk_end_date") val diskEndDate: String? = null,
    @SerializedName("disk_status") val diskStatus: String? = null,
    @SerializedName("disk_status_text") val diskStatusText: String? = null,
    @SerializedName("effective_end_time") val effectiveEndTime: String? = null,
    @SerializedName("membership_category") val membershipCategory: String? = null,
    @SerializedName("membership_level") val membershipLevel: String? = null,
    @SerializedName("level_name") val levelName: String? = null,
    @SerializedName("total_coins") val totalCoins: Double? = null,
    @SerializedName("expire_coins_7d") val expireCoins7d: Double? = null
)
