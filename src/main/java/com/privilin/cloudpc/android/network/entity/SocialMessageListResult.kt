/*
 * One page of social messages, with its paging numbers and the overall total count.
 */
package com.privilin.cloudpc.android.network.entity

data class SocialMessageListResult(
    val pageNumber: Int,
    val pageSize: Int,
    val total: Long,
    val data: List<SocialMessageInfo>
)
