/*
 * One page of CdkeyItem results with its paging counters; every field must be supplied and none
 * may be null.
 */
package com.privilin.cloudpc.android.network.entity

import java.io.Serializable

data class CdkeyPageData(
    val pageSize: Int,
    val pageNumber: Int,
    val totalPageNumber: Int,
    val total: Int,
    val data: List<CdkeyItem>
):Serializable
