/*
 * Forwards SmartRefreshLayout refresh and load-more events to GameCommentActivity's view model.
 * Load-more keeps the current filter, sort and page size, while refresh passes only the game id.
 */
package com.privilin.cloudpc.android.ui

/**
 * GameCommentActivity 评论列表的下拉刷新与加载更多监听。
 */
class CommentRefreshListener(
    private val activity: GameCommentActivity
) : com.scwang.smart.refresh.layout.listener.OnRefreshListener, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        // Example: with currentPage 2 this requests page 3. This listener never changes
        // currentPage itself.
        activity.viewModel.loadGameComments(
            gameId = activity.gameId,
            filterType = activity.viewModel.currentFilterType,
            sortType = activity.viewModel.currentSortType,
            page = activity.viewModel.currentPage + 1,
            size = activity.viewModel.pageSize,
        )
    }

    override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
        activity.viewModel.refreshData(activity.gameId)
    }
}
