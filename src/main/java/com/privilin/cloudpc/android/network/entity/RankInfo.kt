/*
 * Holds one page of string entries with its paging numbers and total count.
 */
package com.privilin.cloudpc.android.network.entity

data class RankInfo(
    val `data`: List<String>,
    val pageNumber: Int,
    val pageSize: Int,
    val total: Int
)
