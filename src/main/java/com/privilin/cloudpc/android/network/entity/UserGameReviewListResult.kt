/*
 * One page of user game reviews, plus its page number, size and total.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class UserGameReviewListResult(
    val pageNumber: Int,
    val pageSize: Int,
    val total: Long,
    val data: List<UserGameReviewItem>
) : Serializable
