/*
 * Connects the refresh layout's pull-to-refresh and load-more events to the activity's
 * subscription loading.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SubscriptionRefreshListener(
    private val activity: SubscriptionManageActivity
) : com.scwang.smart.refresh.layout.listener.OnRefreshListener, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {

    override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        // The loading flag stops a second load-more from starting while one is running. Nothing
        // here resets it, so later loads depend on the loader or activity clearing it.
        if (!activity.loading) {
            activity.loading = true

            activity.lifecycleScope.launch {
                SubscriptionListLoader(
                    isRefresh = false,
                    activity = activity,
                    showLoading = false
                ).load()
            }
        }
    }

    override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        // Refresh goes straight to refreshList(false) without checking the loading flag.
        activity.refreshList(false)
    }
}
