/*
 * Gson-parsed page of reviews: paging numbers, a total count and two separate review lists.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so callers must handle missing values.
 */
data class CommentListInfo(
    @SerializedName("pageNumber") val pageNumber: Int?,
    @SerializedName("pageSize") val pageSize: Int?,
    @SerializedName("recentReviews") val recentReviews: List<Review>?,
    @SerializedName("reviewList") val reviewList: List<Review>?,
    @SerializedName("total") val total: Int?
)
