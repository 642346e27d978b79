/*
 * Holds a filter tag's name, type, count and selection state, all nullable.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

data class FilterTag(
    @SerializedName("count")
    val count: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("selected")
    var selected: Int?,
    @SerializedName("type")
    val type: String?
)
