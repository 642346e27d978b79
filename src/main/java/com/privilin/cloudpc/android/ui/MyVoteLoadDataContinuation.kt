/*
 * Loads one page of vote messages for MyVoteActivity and merges it into items and the adapter. A
 * refresh replaces items and shows an empty state when the page has no data; a load-more appends.
 * Every path, including failures and exceptions, ends by calling updateLoadState with the number
 * of messages received, and 0 where none were read.
 */
package com.privilin.cloudpc.android.ui

import android.view.ViewGroup
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.SocialMessageInfo
import com.privilin.cloudpc.android.network.request.ListRequest
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

suspend fun MyVoteActivity.loadData(isRefresh: Boolean) {
    try {
        // Page 1 sends no cursor. Later pages send the date of the last item in items, or null if
        // that item is not a SocialMessageInfo.
        val cursor: String? = if (pageIndex == 1) null else {
            (items.lastOrNull() as? SocialMessageInfo)?.date
        }

        val request = ListRequest(
            pageIndex,
            pageSize,
            cursor
        )

        when (val result = NetworkApiImpl.listVoteMessages(request)) {
            is ApiResult.Success -> {
                // A success with a null result ends the load state without touching the list.
                val pageData = result.result ?: run {
                    MyVoteActivity.updateLoadState(this, isRefresh, 0)
                    return
                }
                totalCount = pageData.total

                // Null data is treated as an empty page.
                val list: List<SocialMessageInfo> = pageData.data ?: emptyList()

                if (isRefresh) {
                    if (list.isEmpty()) {
                        items.clear()
                        // A refresh with an empty page clears items and shows the empty-state
                        // view.
                        statePageManager.showNewError(
                            mBinding.root as ViewGroup,
                            0,
                            R.mipmap.ic_empty_message,
                            StringUtils.getString(R.string.no_like_dislike_message)
                        )
                    } else {
                        items.clear()
                        items.addAll(list)
                        statePageManager.hideError()
                    }
                } else {
                    if (list.isNotEmpty()) {
                        items.addAll(list)
                    }
                    statePageManager.hideError()
                }

                // The adapter's list is rebuilt from items and fully notified, so it mirrors items
                // after each success.
                val adapterItems = myAdapter.items
                adapterItems.clear()
                adapterItems.addAll(items)
                myAdapter.notifyDataSetChanged()
                // The page size is passed rather than the total. For example, a load-more that
                // returns nothing reports 0.
                MyVoteActivity.updateLoadState(this, isRefresh, list.size)
            }

            is ApiResult.Failure -> {
                LogUtils.e(className, "获取赞踩列表失败: ${result.msg}")
                MyVoteActivity.updateLoadState(this, isRefresh, 0)
                // A failed refresh shows the error view only when nothing is displayed, using the
                // server message or the default empty text. A failed load-more keeps the current
                // list.
                if (isRefresh && items.isEmpty()) {
                    statePageManager.showNewError(
                        mBinding.root as ViewGroup,
                        1,
                        R.mipmap.ic_empty_message,
                        result.msg ?: StringUtils.getString(R.string.no_like_dislike_message)
                    )
                }
            }
        }
    } catch (e: Exception) {
        // Exceptions are logged and end the load state as a failure does.
        LogUtils.e(className, "获取赞踩列表异常", e)
        MyVoteActivity.updateLoadState(this, isRefresh, 0)
    }
}
