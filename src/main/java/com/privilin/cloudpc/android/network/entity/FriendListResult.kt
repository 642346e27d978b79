/*
 * Carries one page of FriendInfo entries plus its paging fields and overall total.
 */
package com.privilin.cloudpc.android.network.entity

data class FriendListResult(
    val pageNumber: Int,
    val pageSize: Int,
    val total: Long,
    val data: List<FriendInfo>
)
