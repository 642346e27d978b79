package com.privilin.cloudpc.android.network.entity

/**
 * One page of free-time orders, in the page shape of ConsumeList.
 */
data class FreeTimeList(
    var data: MutableList<FreeTimeItem>,
    var pageNumber: Int,
    var pageSize: Int,
    var total: Int,
)
