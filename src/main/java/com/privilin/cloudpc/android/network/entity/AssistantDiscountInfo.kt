/*
 * Gson-mapped display data for a discount promotion: a link, background and button images, and
 * title, button and description text with their colors. Every field is nullable and defaults to
 * null, so a missing JSON key leaves it null.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

data class AssistantDiscountInfo(
    val link: String? = null,
    val bgimg: String? = null,
    @SerializedName("buttonImg")
    val buttonImg: String? = null,
    @SerializedName("titleDesc")
    val titleDesc: String? = null,
    @SerializedName("buttonDesc")
    val buttonDesc: String? = null,
    @SerializedName("titleColor")
    val titleColor: String? = null,
    @SerializedName("buttonColor")
    val buttonColor: String? = null,
    val description: String? = null,
    @SerializedName("descriptionColor")
    val descriptionColor: String? = null
)
