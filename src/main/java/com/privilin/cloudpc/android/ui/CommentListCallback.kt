/*
 * Handles a comment-list result for GameCommentActivity. It first stops the refresh and load-more
 * animations and hides the error page and loading. On success it either replaces the adapter's
 * reviews (page 1) or appends to them (later pages), then compares the loaded count with total to
 * end paging. On failure it logs, and it shows a retryable error page only when the code is -1 or
 * there is no network.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommentListInfo
import com.privilin.cloudpc.android.utils.network.NetworkMonitor
import app.ui.binding.GameCommentBinding

class CommentListCallback(
    private val activity: GameCommentActivity
) : (ApiResult<CommentListInfo>) -> Unit {
    override fun invoke(result: ApiResult<CommentListInfo>) {
            (activity.mBinding as GameCommentBinding).refreshLayout.finishRefresh(true)
            (activity.mBinding as GameCommentBinding).refreshLayout.finishLoadMore(true)
            activity.statePageManager.hideError()
            activity.dismissLoading()
            
            if (result is ApiResult.Success) {
                val commentData = result.result
                if (commentData != null) {
                    val list = commentData.reviewList ?: emptyList()
                    // A missing pageNumber counts as 1, so that response resets the list instead
                    // of appending to it.
                    val pageNum = commentData.pageNumber ?: 1
                    
                    if (pageNum == 1) {
                        // 第一页：重置列表
                        val adapter = activity.mAdapter
                        // A reset also drops the footer flag, so the no-more-data footer can be
                        // added again once the new list reaches its end.
                        adapter.hasFooter = false
                        adapter.textCache.clear()
                        adapter.reviews.clear()
                        adapter.reviews.addAll(list.filterNotNull())
                        adapter.notifyDataSetChanged()
                        
                        (activity.mBinding as GameCommentBinding).refreshLayout.setEnableLoadMore(true)
                        (activity.mBinding as GameCommentBinding).refreshLayout.setNoMoreData(false)
                    } else {
                        // 后续页：追加数据
                        val adapter = activity.mAdapter
                        // Read before addAll, so this is the index of the first new review, not
                        // counting the fixed items before the list.
                        val startPos = adapter.reviews.size
                        adapter.reviews.addAll(list.filterNotNull())
                        // 评论列表前有 3 个固定项，需加上该偏移量
                        adapter.notifyItemRangeInserted(startPos + 3 + 0, list.size)
                    }
                    
                    // 判断是否最后一页
                    val total = commentData.total ?: 0
                    val pageSize = commentData.pageSize ?: 20
                    // For example, page 3 with pageSize 20 gives 60; with total 55 this is the
                    // last page. A missing total becomes 0, so that response always ends paging.
                    val loadedCount = pageNum * pageSize
                    if (loadedCount >= total) {
                        (activity.mBinding as GameCommentBinding).refreshLayout.setEnableLoadMore(false)
                        // 添加底部提示
                        val adapter = activity.mAdapter
                        // The flag keeps a second footer from being inserted on later responses.
                        // The footer goes after the 3 fixed items and all reviews.
                        if (!adapter.hasFooter) {
                            adapter.hasFooter = true
                            adapter.notifyItemInserted(adapter.reviews.size + 3)
                        }
                    }
                    LogUtils.d("GameCommentActivity", "commentList Success: page=$pageNum, size=${list.size}, total=$total")
                }
            } else if (result is ApiResult.Failure) {
                LogUtils.e("GameCommentActivity", DialogHelper.failureToString(result, StringBuilder("commentList Failure: "), ", "))
                // Other failure codes while online are only logged, and the current list stays on
                // screen.
                if (result.code == -1 || !NetworkMonitor.getInstance().isConnected) {
                    activity.statePageManager.showError(
                        (activity.mBinding as GameCommentBinding).ffRoot, 1)
                    // The retry action reloads page 1, so a successful retry goes through the
                    // reset branch above.
                    activity.statePageManager.setOnRetryClickListener(RetryCommentLoad(activity))
                }
            }
    }
}
