/*
 * Loads one page of 10 subscriptions from activity.repository and writes the outcome into
 * SubscriptionManageActivity: adapter items, page counter, pendingCount, refresh state and empty
 * page. A refresh always requests page 1 and replaces the list; a load-more requests activity.page
 * and appends.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.SubscriptionListRequest
import com.privilin.cloudpc.android.ui.adapter.SubscriptionAdapter

/**
 * 订阅列表加载器
 * 负责从仓库获取订阅列表并更新 UI。
 */
class SubscriptionListLoader(
    private val activity: SubscriptionManageActivity,
    private val isRefresh: Boolean,
    private val showLoading: Boolean,
) {
    /**
     * 执行加载。
     */
    suspend fun load() {
        if (showLoading) activity.showLoading("")
        try {
            val actualPage = if (isRefresh) 1 else activity.page
            val result = activity.repository.listSubscriptions(
                SubscriptionListRequest(actualPage, 10),
            )
            when (result) {
                is ApiResult.Success -> {
                    val pageData = result.result
                    val items = pageData?.data ?: emptyList()
                    val models = items.map { SubscriptionAdapter.toItem(it) }
                    activity.pendingCount = pageData?.total ?: 0
                    // Example: with 15 items shown, 10 arriving and a total of 30, currentSize is
                    // 25, which is below 30, so hasMore is true. An empty page always ends paging,
                    // even if the total says more remain.
                    val currentSize = if (isRefresh) models.size else activity.adapter.items.size + models.size
                    val hasMore = currentSize < activity.pendingCount && models.isNotEmpty()
                    if (isRefresh) {
                        activity.adapter.replaceItems(models, hasMore)
                        if (models.isEmpty()) activity.showEmptyPage() else activity.statePageManager.hideError()
                        // After a refresh loads page 1, the next load-more asks for page 2. A
                        // load-more advances the page only when it got items, so an empty page is
                        // retried.
                        activity.page = 2
                    } else {
                        activity.adapter.appendItems(ArrayList(models), hasMore)
                        if (models.isNotEmpty()) activity.page++
                    }
                    activity.finishRefreshState(isRefresh, hasMore)
                    // needsRefresh is set only on success.
                    activity.needsRefresh = true
                }
                is ApiResult.Failure -> {
                    if (isRefresh) {
                        activity.showToast(result.msg)
                        // On refresh failure the existing list is kept; only an already empty list
                        // switches to the empty page.
                        if (activity.adapter.items.isEmpty()) {
                            activity.adapter.replaceItems(emptyList(), false)
                            activity.showEmptyPage()
                        }
                    } else {
                        activity.showToast(result.msg)
                    }
                    // The spinner ends as failed here; finishRefreshState is called only on
                    // success.
                    if (isRefresh) activity.binding.refreshLayout.finishRefresh(false)
                    else activity.binding.refreshLayout.finishLoadMore(false)
                }
            }
        } finally {
            // finally runs on success, Failure and thrown exceptions alike, so loading is cleared
            // and the dialog dismissed on every path.
            activity.loading = false
            if (showLoading) activity.dismissLoading()
        }
    }
}
