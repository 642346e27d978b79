/*
 * Gson maps JSON keys onto aggregate review statistics: counts and percentages for recommending
 * and non-recommending reviews, a Steam text summary and the total review count.
 */
package com.privilin.cloudpc.android.network.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key absent from the JSON leaves that field null and callers must
 * handle it.
 */
data class ReviewSummary(
    /** 不推荐评价数量 */
    @SerializedName("notRecommendCount") val notRecommendCount: Int?,
    /** 不推荐评价占比 */
    @SerializedName("notRecommendPercent") val notRecommendPercent: Int?,
    /** 推荐评价数量 */
    @SerializedName("recommendCount") val recommendCount: Int?,
    /** 推荐评价占比 */
    @SerializedName("recommendPercent") val recommendPercent: Int?,
    /** steam评价概述 */
    @SerializedName("steamReviewSummary") val steamReviewSummary: String?,
    /** 总评论数 */
    @SerializedName("totalReviewCount") val totalReviewCount: Int?
)
