package com.privilin.cloudpc.android.ui

class NewFollowerRefreshLoadListener(private val activity: NewFollowerActivity) : f7.g_2, f7.e_2 {
    override fun onLoadMore(refreshLayout: d7.e_2) {
        // Request the next page only while items.size is below totalCount; otherwise no request is
        // made.
        if (activity.items.size < activity.totalCount) {
            activity.pageIndex++
            activity.loadData(false)
        } else {
            activity.mBinding.refreshLayout.a(true)
        }
    }

    override fun onRefresh(refreshLayout: d7.e_2) {
        activity.pageIndex = 1
        activity.loadData(true)
    }
}
