package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.c_2
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.privilin.cloudpc.mobile.R
import app.ui.binding.MemberTryPlayBinding
import util.ResourceUtils

class RankListLoadCoroutine(private val activity: MemberTryPlayActivity) {

    private val binding get() = activity.binding as MemberTryPlayBinding

    /**
     * spacing is the page number. Page 1 replaces the list and shows a loading dialog, while later
     * pages append and only drive load-more.
     */
    suspend fun run() {
        try {
            if (activity.spacing == 1) {
                activity.showLoading(ResourceUtils.getString(R.string.loading, null))
            }
            // An early return on a missing levelId or levelName still runs finally, so the loading
            // dialog is dismissed.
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
                    activity.spacing
                )
            )
            when (result) {
                is ApiResult.Success -> {
                    c_2.a("getRankListData success: ${result.result}")
                    // A null data field is treated as an empty page.
                    val gameList = result.result?.data ?: emptyList()
                    c_2.a("MemberTryPlayActivity", "Received gameList size: ${gameList.size}, currentPage: ${activity.spacing}")
                    if (activity.spacing == 1) {
                        activity.adapter.setList(gameList)
                        binding.refreshLayout.e(true)
                        if (gameList.isEmpty()){
                            activity.showNoData()
                        }else if (gameList.size < activity.pageSize) {
                            c_2.a("MemberTryPlayActivity", "No more data, adding footer. GameList size: ${gameList.size}")
                            activity.setupHeader()
                        }
                        // This return skips the append path below, but finally still dismisses
                        // loading.
                        return
                    }
                    activity.adapter.addData(gameList)
                    // A full page keeps load-more open. An empty or short page, such as 5 of 20
                    // items, marks the end.
                    if (gameList.isNotEmpty() && gameList.size >= activity.pageSize){
                        binding.refreshLayout.n(0, true, false) // 仍有数据
                    } else {
                        c_2.a("MemberTryPlayActivity", "Load more: No more data, adding footer. GameList size: ${gameList.size}")
                        activity.setupHeader()
                        binding.refreshLayout.n(0, true, true) // 没有更多数据
                    }
                }

                is ApiResult.Failure -> {
                    c_2.c("getRankListData failed: ${result.msg}")
                    // A failure on page 1 ends the refresh and shows a toast. On later pages it
                    // only ends load-more, with no toast.
                    if (activity.spacing == 1) {
                        binding.refreshLayout.e(false)
                        ToastUtils2.showToast(result.msg)
                    } else {
                        binding.refreshLayout.a(false)
                    }
                }
            }
        } catch (e: Exception) {
            c_2.c("loadData error: ${e.message}")
            if (activity.spacing == 1) {
                binding.refreshLayout.e(false)
                ToastUtils2.showToast("加载失败:${e.message}")
            } else {
                binding.refreshLayout.a(false)
            }
        } finally {
            if (activity.spacing == 1) {
                activity.dismissLoading()
            }
        }
    }
}
