package com.privilin.cloudpc.android.ui

class MyVoteListener(private val activity: MyVoteActivity) : f7.g_2, f7.e_2 {
    override fun onRefresh(refreshLayout: d7.e_2) {
        // A refresh always restarts from page 1.
        activity.pageIndex = 1
        activity.loadData(refresh = true)
    }

    override fun onLoadMore(refreshLayout: d7.e_2) {
        // Loads the next page only while fewer items are held than the reported total. Otherwise
        // no request is made.
        if (activity.items.size < activity.totalCount) {
            activity.pageIndex++
            activity.loadData(refresh = false)
        } else {
            activity.getBinding().refreshLayout.a(true)
        }
    }
}
