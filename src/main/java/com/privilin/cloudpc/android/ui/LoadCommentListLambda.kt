/*
 * Suspend extension that loads one page of comments into MyCommentListActivity. It builds a
 * ListRequest from pageIndex and pageSize, adding a date cursor for pages after the first. On
 * success it either replaces items (refresh) or appends to them (load-more), then copies the
 * SocialMessageInfo entries into the adapter. updateLoadState receives the number of rows that
 * arrived, and an empty or error view appears only when a refresh leaves nothing to show.
 */
package com.privilin.cloudpc.android.ui

import android.view.ViewGroup
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.SocialMessageInfo
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.ListRequest
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

suspend fun MyCommentListActivity.loadData(isRefresh : Boolean) {
        try {
            val pageNum = pageIndex
            val pageSize = this.pageSize
            // Only later pages are anchored at the date of the last loaded item
            val cursor = if (pageNum != 1) (items.lastOrNull() as? SocialMessageInfo)?.date else null

            val request = ListRequest(pageNum, pageSize, cursor)

            when (val result = NetworkApiImpl.listGameReviewComments(request)) {
                is ApiResult.Success -> {
                    // A Success whose result is null does nothing: items, the adapter and the load
                    // state all stay untouched.
                    result.result?.let { listResult ->
                        totalCount = listResult.total
                        // A null data list is treated as an empty page.
                        val newItems = listResult.data ?: emptyList()

                        if (isRefresh) {
                            if (newItems.isEmpty()) {
                                items.clear()
                                // State type 0 with the empty-comment text marks a list that is
                                // empty but loaded, unlike type 1, which is used on failure.
                                statePageManager.showNewError(
                                    mBinding.root as ViewGroup,
                                    0,
                                    R.mipmap.ic_empty_message,
                                    StringUtils.getString(R.string.no_comment_message)
                                )
                            } else {
                                items.clear()
                                items.addAll(newItems)
                                statePageManager.hideError()
                            }
                        } else {
                            // Load-more never shows the empty view. An empty page adds nothing and
                            // passes a size of 0 to updateLoadState.
                            if (newItems.isNotEmpty()) {
                                items.addAll(newItems)
                            }
                            statePageManager.hideError()
                        }

                        // The adapter list is rebuilt from items every time, so it mirrors items
                        // minus any non-SocialMessageInfo entries. For example, a refresh of 20
                        // rows followed by a load-more of 20 gives 40 adapter rows.
                        val adapterData = myAdapter.messages
                        adapterData.clear()
                        adapterData.addAll(items.filterIsInstance<SocialMessageInfo>())
                        myAdapter.notifyDataSetChanged()
                        MyCommentListActivity.updateLoadState(this, isRefresh, newItems.size)
                    }
                }

                is ApiResult.Failure -> {
                    LogUtils.e(className,"获取评论列表失败: ${result.msg}")

                    // A failure still reports zero new rows to updateLoadState.
                    MyCommentListActivity.updateLoadState(this, isRefresh, 0)

                    if (isRefresh) {
                        // The error view replaces only an empty list. A failed refresh over
                        // existing rows keeps them on screen, and a failed load-more only logs.
                        if (items.isEmpty()) {
                            statePageManager.showNewError(
                                mBinding.root as ViewGroup,
                                1,
                                R.mipmap.ic_empty_message,
                                result.msg
                                    ?: StringUtils.getString(R.string.no_comment_message)
                            )
                        }
                    }
                }
            }

        } catch (e: Exception) {
            // Exceptions are only logged; items, the adapter and the state page are left as they
            // were.
            LogUtils.e(className,"获取评论列表异常", e)
        }
    }
