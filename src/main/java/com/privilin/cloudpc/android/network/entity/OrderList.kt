/*
 * One page of OrderDetails, with its page number, page size and overall total.
 */
package com.privilin.cloudpc.android.network.entity

data class OrderList(
    var data: List<OrderDetails>,
    var pageNumber: Int,
    var pageSize: Int,
    var total: Int
)
