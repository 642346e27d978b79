/*
 * Fetches the member trial-play ranking config and stores its ranking id and code on the activity.
 * It then reports the rank event and starts the data load. A failed result, an incomplete config
 * or a thrown exception ends with the loading indicator dismissed and a toast.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.MemberGameRankingConfig
import com.privilin.cloudpc.android.utils.ToastUtils2
import kotlin.coroutines.cancellation.CancellationException

class MemberTryPlayConfigLoader(private val activity: MemberTryPlayActivity) {
    suspend fun load() {
        try {
            // The page-level loading view is hidden before the dialog-style one is shown, so only
            // one indicator is visible.
            activity.pageManager.hideLoading()
            activity.showLoading("加载中...")
            val request = MemberGameRankingConfig(0, "memberGameRankingConfig")
            when (val result = activity.repository.getMemberGameRankingConfig(request)) {
                is ApiResult.Success -> {
                    val config = result.result
                    LogUtils.d("getMemberGameRankingConfig success: $config")
                    // Both fields become null when the config or its `memberTrialPlayRanking` is
                    // missing.
                    activity.levelId = config?.memberTrialPlayRanking?.rankingId
                    activity.levelName = config?.memberTrialPlayRanking?.code
                    // Both values are required. Only on this path does the method leave the
                    // loading indicator showing.
                    if (activity.levelId != null && activity.levelName != null) {
                        MemberTryPlayActivity.reportRankEvent(activity)
                        activity.loadData()
                    } else {
                        LogUtils.e("rankingId or code is null")
                        activity.dismissLoading()
                        ToastUtils2.show("配置信息不完整")
                    }
                }
                is ApiResult.Failure -> {
                    LogUtils.e("getMemberGameRankingConfig failed: ${result.msg}")
                    activity.dismissLoading()
                    ToastUtils2.show("加载配置失败")
                }
                else -> {}
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops normally, instead of being shown as
            // a load error.
            throw e
        } catch (e: Exception) {
            // Other exceptions from the request, reportRankEvent or loadData all land here and get
            // the same cleanup as a failed result.
            LogUtils.e("loadConfigAndData error: ${e.message}")
            activity.dismissLoading()
            ToastUtils2.show("加载失败")
        }
    }
}
