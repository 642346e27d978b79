/*
 * Holds the code, name and id of one ranking, with JSON keys matching the property names.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

data class RankingSearch(
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String,
    @SerializedName("rankingId") val rankingId: Int
)
