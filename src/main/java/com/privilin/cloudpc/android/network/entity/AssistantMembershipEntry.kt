/*
 * Holds one membership or subscription record that Gson parses from JSON, mapping snake_case keys
 * onto camelCase properties; times, levels and status codes stay as raw strings, and only the
 * price and the renewal flag are typed as Int and Boolean.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a default, so Kotlin emits a no-arg constructor that Gson can
 * call, and any key absent from the JSON leaves its property null; subscription_id is read through
 * FlexibleStringTypeAdapter instead of Gson's default String handling.
 */
data class AssistantMembershipEntry(
    @SerializedName("membership_level") val membershipLevel: String? = null,
    @SerializedName("level_name") val levelName: String? = null,
    @SerializedName("membership_category") val membershipCategory: String? = null,
    @SerializedName("membership_category_name") val membershipCategoryName: String? = null,
    @SerializedName("effective_start_time") val effectiveStartTime: String? = null,
    @SerializedName("effective_end_time") val effectiveEndTime: String? = null,
    @SerializedName("product_title") val productTitle: String? = null,
    @SerializedName("subscription_id")
    @JsonAdapter(FlexibleStringTypeAdapter::class)
    val subscriptionId: String? = null,
    @SerializedName("subscription_status") val subscriptionStatus: String? = null,
    @SerializedName("subscription_status_name") val subscriptionStatusName: String? = null,
    @SerializedName("next_billing_time") val nextBillingTime: String? = null,
    @SerializedName("next_price") val nextPrice: Int? = null,
    @SerializedName("auto_renew") val autoRenew: Boolean? = null,
    @SerializedName("payment_method") val paymentMethod: String? = null,
    @SerializedName("subscription_start_time") val subscriptionStartTime: String? = null,
    @SerializedName("subscription_end_time") val subscriptionEndTime: String? = null
)
