/*
 * Holds one recommendation's display date, style, reason, tag, cover image and description, all
 * required.
 */
package com.privilin.cloudpc.android.network.entity

data class LogicRecommendInfo(
    val displayDate: String,
    val recommendStyle: Int,
    val recommendReason: String,
    val recommendTag: String,
    val recommendCoverImage: String,
    val description: String,
)
