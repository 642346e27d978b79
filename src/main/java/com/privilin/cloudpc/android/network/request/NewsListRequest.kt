/*
 * Holds paging, type and user filters, all optional; isRead defaults to false and the non-null
 * isMainpageShow is false unless set.
 */
package com.privilin.cloudpc.android.network.request

data class NewsListRequest(
    val pageNum: Int? = null,
    val pageSize: Int? = null,
    val type: String? = null,
    val isRead: Boolean? = false,
    val userId: Long? = null,
    val isMainpageShow: Boolean = false
): BaseRequest()
