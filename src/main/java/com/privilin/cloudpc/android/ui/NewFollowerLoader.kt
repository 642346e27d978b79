/*
 * Loads one page of new-follower records into activity.items and then copies that list into the
 * adapter. It reads pageIndex and pageSize from the activity, so the caller sets them before
 * invoking. A refresh replaces the list, and a load-more appends only uids not already held.
 * Failures and thrown exceptions both report zero items to updateLoadState and show the error page
 * when a refresh leaves the list empty.
 */
package com.privilin.cloudpc.android.ui

import android.view.ViewGroup
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.ListRequest
import com.privilin.cloudpc.mobile.R

class NewFollowerLoader(
    private val activity: NewFollowerActivity,
    private val isRefresh: Boolean,
) {
    suspend operator fun invoke() {
        try {
            val pageNo = activity.pageIndex
            val pageSize = activity.pageSize
            // Pages after the first send the followedDate of the last held item as a cursor. Page
            // 1, or an empty list, sends null.
            val offset =
                if (pageNo != 1) activity.items.lastOrNull()?.followedDate else null
            val request = ListRequest(pageNumber = pageNo, pageSize = pageSize, lastDate = offset)

            val result = NetworkApiImpl.listFollowerInfoMessages(request)

            when (result) {
                is ApiResult.Success -> {
                    val data = result.result
                    // A Success with a null result changes neither the list nor the load state.
                    if (data != null) {
                        activity.totalCount = data.total
                        val newList = data.data ?: emptyList()

                        val currentList = activity.items
                        if (isRefresh) {
                            if (newList.isEmpty()) {
                                // 接口请求成功但数据为空：清空列表并显示空页面，不显示 toast
                                currentList.clear()
                                // Passes 0 as the second argument here, and the failure paths pass
                                // 1.
                                activity.statePageManager.showNewError(
                                    activity.mBinding.root as ViewGroup,
                                    0,
                                    R.mipmap.ic_empty_message,
                                    com.blankj.utilcode.util.StringUtils.getString(R.string.follow_list_empty, null)
                                )
                            } else {
                                currentList.clear()
                                currentList.addAll(newList)
                            }
                        } else {
                            if (newList.isNotEmpty()) {
                                // Deduplicates by uid. For example, with held uids {1, 2} and a
                                // page [2, 3], only 3 is appended.
                                val existingIds = currentList.map { it.uid }.toSet()
                                val uniqueNewItems =
                                    newList.filterNot { it.uid in existingIds }
                                currentList.addAll(uniqueNewItems)
                            }
                        }

                        // The adapter's list is rebuilt from activity.items every time, so
                        // activity.items holds the data that is shown.
                        activity.myAdapter.followers.run {
                            clear()
                            addAll(currentList)
                        }
                        activity.myAdapter.notifyDataSetChanged()

                        // Passes the raw page size before deduplication, so a page made only of
                        // duplicates still reports a nonzero count.
                        NewFollowerActivity.updateLoadState(activity, isRefresh, newList.size)
                    }
                }
                is ApiResult.Failure -> {
                    LogUtils.e(activity.className, result.msg.toString())
                    NewFollowerActivity.updateLoadState(activity, isRefresh, 0)
                    // The error page is shown only when a refresh leaves nothing on screen. A
                    // failed load-more keeps the rows already shown.
                    if (isRefresh && activity.items.isEmpty()) {
                        activity.statePageManager.showNewError(
                            activity.mBinding.root as ViewGroup,
                            1,
                            R.mipmap.ic_empty_message,
                            result.msg ?: com.blankj.utilcode.util.StringUtils.getString(R.string.follow_list_empty, null)
                        )
                    }
                }

                else -> {}
            }
        } catch (e: Exception) {
            LogUtils.e(activity.className, "", e)
            // A thrown request ends the load like a failed one, with the error page on an empty refresh.
            NewFollowerActivity.updateLoadState(activity, isRefresh, 0)
            if (isRefresh && activity.items.isEmpty()) {
                activity.statePageManager.showNewError(activity.mBinding.root as ViewGroup, 1, R.mipmap.ic_empty_message)
            }
        }
    }
}
