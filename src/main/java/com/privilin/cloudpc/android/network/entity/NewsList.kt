/*
 * Wraps one page of news records with its paging counts.
 */
package com.privilin.cloudpc.android.network.entity

data class NewsList(
    var data: MutableList<NewsInfo>, var pageNumber: Int,
    var pageSize: Int, var total: Int
)
