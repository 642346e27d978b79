package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

/**
 * extension.type=subscribe/repay/upgrade/sufficient 时由 [AssistantExtensionPayload.info] 承载；字段在 [membershipInfo] 合并进 [AssistantMembershipInfo]。
 */
data class AssistantBalanceInfo(
    @SerializedName("disk_end_time") val diskEndTime: Long? = null,
    @SerializedName("disk_end_date") val diskEndDate: String? = null,
    @SerializedName("disk_total_size") val diskTotalSize: Double? = null,
    @SerializedName("disk_total_size_text") val diskTotalSizeText: String? = null,
    @SerializedName("disk_status") val diskStatus: String? = null,
    @SerializedName("disk_status_text") val diskStatusText: String? = null,
    @SerializedName("total_coins") val totalCoins: Double? = null,
    @SerializedName("expire_coins_7d") val expireCoins7d: Double? = null,
)
