/*
 * Carries one page of subscription items with paging counts, defaulting to empty.
 */
package com.privilin.cloudpc.android.network.entity

data class SubscriptionListPage(
    var pageSize: Int = 0,
    var pageNumber: Int = 0,
    var total: Int = 0,
    var data: List<SubscriptionListItem> = emptyList(),
)
