/*
 * Pairs a page of FeeBean entries with paging counts, with data starting empty.
 */
package com.privilin.cloudpc.android.network.entity

data class FeeInfo(
    var data: MutableList<FeeBean> = mutableListOf(),
    var pageNumber: Int,
    var pageSize: Int,
    var total: Int
)
