package com.privilin.cloudpc.android.ui

import f7.e_2
import f7.g_2

/**
 * 我的评论列表监听器
 */
class MyCommentListListener(private val activity: MyCommentListActivity): g_2, e_2 {
    override fun onLoadMore(refreshLayout: d7.e_2) {
        // More pages load only while fewer items than totalCount are held.
        if (activity.items.size < activity.totalCount) {
            // Incremented before loadData so the call requests the next page.
            activity.pageIndex++
            activity.loadData(isRefresh = false)
        } else {
            activity.mBinding.refreshLayout.a(true) // 已加载全部数据
        }
    }

    override fun onRefresh(refreshLayout: d7.e_2) {
        // A refresh always restarts from page 1.
        activity.pageIndex = 1
        activity.loadData(isRefresh = true)
    }
}
