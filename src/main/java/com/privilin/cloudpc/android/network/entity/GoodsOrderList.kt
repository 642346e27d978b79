/*
 * One page of goods orders, with its paging numbers and the overall total.
 */
package com.privilin.cloudpc.android.network.entity

data class GoodsOrderList(
    var data:List<GoodsOrder>,
    var pageNumber:Int,
    var pageSize:Int,
    var total:Int
)
