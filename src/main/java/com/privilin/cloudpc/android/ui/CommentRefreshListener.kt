package com.privilin.cloudpc.android.ui

/**
 * GameCommentActivity 评论列表的下拉刷新与加载更多监听。
 */
class CommentRefreshListener(
    private val activity: GameCommentActivity
) : f7.g_2, f7.e_2 {
    /**
     * Requests the page after the view model's current one, keeping its filter, sort and page
     * size.
     */
    override fun onLoadMore(refreshLayout: d7.e_2) {
        activity.viewModel.loadGameComments(
            gameId = activity.gameId,
            filterType = activity.viewModel.filterType,
            sortType = activity.viewModel.sortType,
            page = activity.viewModel.page + 1,
            pageSize = activity.viewModel.pageSize,
        )
    }

    override fun onRefresh(refreshLayout: d7.e_2) {
        activity.viewModel.refreshData(activity.gameId)
    }
}
