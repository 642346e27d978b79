/*
 * Gson-mapped duration card record. SerializedName maps its snake_case JSON keys to camelCase
 * properties, and consume_label holds a nested AssistantConsumeLabel.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null. expireTime is typed Any, so Gson fills it with whatever JSON type
 * arrives, such as a Double for a number.
 */
data class AssistantDurationCardEntry(
    @SerializedName("card_asset_id")
    val cardAssetId: Long? = null,
    @SerializedName("remain_duration")
    val remainDuration: Long? = null,
    @SerializedName("computer_biz_type")
    val computerBizType: String? = null,
    @SerializedName("expire_time")
    val expireTime: Any? = null,
    @SerializedName("card_type")
    val cardType: Int? = null,
    @SerializedName("card_type_name")
    val cardTypeName: String? = null,
    @SerializedName("product_title")
    val productTitle: String? = null,
    @SerializedName("game_label_list")
    val gameLabelList: List<String>? = null,
    @SerializedName("order_id")
    val orderId: Long? = null,
    val gpu: String? = null,
    val fps: String? = null,
    @SerializedName("consume_label")
    val consumeLabel: AssistantConsumeLabel? = null,
    @SerializedName("create_time")
    val createTime: String? = null
)
