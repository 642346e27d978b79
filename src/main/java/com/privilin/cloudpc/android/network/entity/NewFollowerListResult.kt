/*
 * One page of followers: the page number, the page size, a Long total across all pages, and that
 * page's FriendInfo entries.
 */
package com.privilin.cloudpc.android.network.entity

data class NewFollowerListResult(val pageNumber: Int, val pageSize: Int, val total: Long, val data: List<FriendInfo>
)
