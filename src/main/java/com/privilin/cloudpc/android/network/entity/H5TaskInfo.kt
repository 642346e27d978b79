/*
 * Describes one task entry parsed from JSON, with its button action, reward details, status and
 * ordering weight, plus a JSON payload of game data. Each annotated property is read from the JSON
 * key of the same name.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

data class H5TaskInfo(
    @SerializedName("buttonAction")
    val buttonAction: String,
    @SerializedName("buttonActionData")
    val buttonActionData: String,
    @SerializedName("buttonText")
    val buttonText: String,
    @SerializedName("rewardAmount")
    val rewardAmount: Int,
    @SerializedName("rewardAmountShow")
    val rewardAmountShow: String,
    @SerializedName("rewardType")
    val rewardType: Int,
    @SerializedName("rewardTypeIcon")
    val rewardTypeIcon: String,
    @SerializedName("rewardTypeName")
    val rewardTypeName: String,
    @SerializedName("taskCode")
    val taskCode: Int,
    @SerializedName("taskIcon")
    val taskIcon: String,
    @SerializedName("taskId")
    val taskId: Int,
    @SerializedName("taskName")
    val taskName: String,
    @SerializedName("taskStatus")
    val taskStatus: Int,
    @SerializedName("userTaskId")
    val userTaskId: Int,
    @SerializedName("weight")
    val weight: Int,

    val path:String,

    var data:H5GameInfo?
)
