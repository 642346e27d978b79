/*
 * Loads one page of rankings for MemberTryPlayActivity, using the activity's pageNum and pageSize
 * as shared paging state. Page 1 acts as a refresh: it shows a loading dialog, replaces the
 * adapter list and finishes the refresh. Later pages append to the list and finish load-more. On
 * later pages, failures and exceptions roll pageNum back by one.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class RankListLoadCoroutine(private val activity: MemberTryPlayActivity) {

    private val binding get() = activity.binding

    suspend fun run() {
        try {
            if (activity.pageNum == 1) {
                activity.showLoading(StringUtils.getString(R.string.loading, null))
            }
            // A null levelId or levelName returns early. The finally block still dismisses the
            // page-1 loading dialog.
            val levelId = activity.levelId?:return
            val levelName = activity.levelName?:return
            val result = activity.repository.listRanking(
                Ranking(
                    levelName,
                    "",
                    levelId,
                    null,
                    "",
                    activity.pageSize,
                    activity.pageNum
                )
            )
            when (result) {
                is ApiResult.Success -> {
                    LogUtils.d("getRankListData success: ${result.result}")
                    val gameList = result.result?.data ?: emptyList()
                    LogUtils.d("MemberTryPlayActivity", "Received gameList size: ${gameList.size}, currentPage: ${activity.pageNum}")
                    if (activity.pageNum == 1) {
                        activity.adapter.setList(gameList)
                        binding.refreshLayout.finishRefresh(true)
                        if (gameList.isEmpty()){
                            MemberTryPlayActivity.showNoData(activity)
                        }else if (gameList.size < activity.pageSize) {
                            LogUtils.d("MemberTryPlayActivity", "No more data, adding footer. GameList size: ${gameList.size}")
                            MemberTryPlayActivity.setupHeader(activity)
                        }
                        // Returning here still runs the finally block, which dismisses the loading
                        // dialog.
                        return
                    }
                    activity.adapter.addData(gameList)
                    // A full later page keeps load-more open. A short or empty page, for example 3
                    // of 10, marks the list as having no more data.
                    if (gameList.isNotEmpty() && gameList.size >= activity.pageSize){
                        binding.refreshLayout.finishLoadMore(0, true, false) // 仍有数据
                    } else {
                        LogUtils.d("MemberTryPlayActivity", "Load more: No more data, adding footer. GameList size: ${gameList.size}")
                        MemberTryPlayActivity.setupHeader(activity)
                        binding.refreshLayout.finishLoadMore(0, true, true) // 没有更多数据
                    }
                }

                is ApiResult.Failure -> {
                    LogUtils.e("getRankListData failed: ${result.msg}")
                    if (activity.pageNum == 1) {
                        binding.refreshLayout.finishRefresh(false)
                        ToastUtils2.show(result.msg)
                    } else {
                        // Rolling pageNum back lets the next load-more request the same page that
                        // failed.
                        activity.pageNum--
                        binding.refreshLayout.finishLoadMore(false)
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.e("loadData error: ${e.message}")
            if (activity.pageNum == 1) {
                binding.refreshLayout.finishRefresh(false)
                ToastUtils2.show("加载失败:${e.message}")
            } else {
                activity.pageNum--
                binding.refreshLayout.finishLoadMore(false)
            }
        } finally {
            // pageNum is read again after any rollback, so a failed page 2 that was decremented to
            // 1 also dismisses the loading dialog.
            if (activity.pageNum == 1) {
                activity.dismissLoading()
            }
        }
    }
}
