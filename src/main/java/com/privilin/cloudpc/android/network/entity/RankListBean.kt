/*
 * Carries one ranking response: a list of entries, paging numbers, ranking identity and text, and
 * tips, mostly nullable with defaults.
 */
package com.privilin.cloudpc.android.network.entity

data class RankListBean(
    var code: String? = "",
    var data: MutableList<RankListData>? = null,
    val pageNumber: Int = 0,
    val pageSize: Int = 0,
    val total: Int? = 0,
    var name: String? = "",
    val rankingId: Int? = 0,
    val content: String? = "",
    val dataType: String? = "",
    val bossFightTips: List<Tip>? = null
)
