/*
 * Describes one ranking category with its paging values and nested sub-rankings, each field mapped
 * to a JSON key through Gson serialized names.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so missing JSON keys keep values such as pageSize 20.
 */
data class Ranking(
    @SerializedName("code")
    val code: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("rankingId")
    val rankingId: Int = 0,
    @SerializedName("rankingList")
    val rankingList: List<RankingX>? = null,
    @SerializedName("content")
    val content: String = "",
    @SerializedName("pageSize")
    var pageSize: Int?=20,
    @SerializedName("pageNumber")
    var pageNumber: Int?=null
) : Serializable
