/*
 * Holds one page of ranking entries; the paging counts are nullable and default to 0.
 */
package com.privilin.cloudpc.android.network.entity

data class MemberRankingList(
    //每页数量
    val pageSize: Int? = 0,
    //当前页数
    val pageNumber: Int? = 0,
    //总数量
    val total: Int? = 0,
    //数据
    val data: List<MemberRankingData>
)
