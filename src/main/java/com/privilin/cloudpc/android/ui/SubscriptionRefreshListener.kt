package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SubscriptionRefreshListener(
    private val activity: SubscriptionManageActivity
) : f7.g_2, f7.e_2 {

    override fun onLoadMore(refreshLayout: d7.e_2) {
        if (!activity.loading) {
            activity.loading = true

            activity.lifecycleScope.launch {
                SubscriptionListLoader(
                    isRefresh = false,
                    activity = activity,
                    isLoadMore = false
                ).invoke()
            }
        }
    }

    override fun onRefresh(refreshLayout: d7.e_2) {
        activity.refreshList(false)
    }
}
