package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest
import kotlin.coroutines.cancellation.CancellationException

/**
 * Fetches the download counts per membership level. Every path except cancellation shows the
 * rights dialog: success, failure and exception alike. Only success updates imageDownloadTimes;
 * otherwise the dialog gets whatever value was there before.
 */
suspend fun requestGameImageDownloadTimesCoroutine(
    activity: GameActivity
) {
    try {
        val request = CommonRequest()
        val result = activity.repository.getGameImageDownloadTimes(request)
        when (result) {
            is ApiResult.Success -> {
                val times = result.result
                com.blankj.utilcode.util.LogUtils.d(activity.className, "获取各会员级别下载次数成功: $times")
                activity.imageDownloadTimes = times
                GameActivity.showRightsDialog(activity)
            }
            is ApiResult.Failure -> {
                com.blankj.utilcode.util.LogUtils.e(activity.className, "获取各会员级别下载次数失败: ${result.code}, ${result.msg}")
                // 请求失败时也显示弹窗
                GameActivity.showRightsDialog(activity)
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        com.blankj.utilcode.util.LogUtils.e(activity.className, "请求各会员级别下载次数异常: ${e.message}", e)
        // 请求异常时也显示弹窗
        GameActivity.showRightsDialog(activity)
    }
}
