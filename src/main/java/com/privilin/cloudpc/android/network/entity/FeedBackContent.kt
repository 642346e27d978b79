/*
 * Pages FeedBackItem entries, and every field, the list included, may be null.
 */
package com.privilin.cloudpc.android.network.entity

data class FeedBackContent(
    var pageSize: Int?,
    var pageNumber: Int?,
    var total: Int?,
    var data: MutableList<FeedBackItem>?
)
