/*
 * Reports how a batch image download turned out and tells the user. HandleStartDownloadCoroutine
 * calls it on the main dispatcher. It adds the success and failure URL lists, as JSON, and both
 * counts to the activity's log params. Then it sends the photo-download event, picks a toast from
 * the counts and dismisses the loading indicator.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.GsonUtils

class DownloadReportCoroutine(
    private val activity: GameActivity,
    private val successUrls: List<String>,
    private val failedUrls: List<String>,
    private val successCount: Int,
    private val failedCount: Int
) {
    operator fun invoke() {
        // 上报结果
        val logParams = activity.buildLogParams().toMutableMap()
        logParams["urls"] = GsonUtils.toJson(successUrls)
        logParams["failurls"] = GsonUtils.toJson(failedUrls)
        logParams["succeedtotal"] = successCount.toString()
        logParams["failtotal"] = failedCount.toString()
        EventReporter.reportWithParams(
            ReportEvent.A_CLOUD_PHOTO_DOWNLOAD_PHOTO, logParams
        )

        // 统一优先级:
        // 1) 如果有成功项 -> 仅显示成功提示
        // 2) 如果只有失败项(successCount == 0) -> 显示失败提示
        // 3) 其他情况(例如 0 成功 0 失败) -> 不弹 Toast
        if (successCount > 0 && failedCount == 0) {
      
            ToastUtils2.show("\u5df2\u4fdd\u5b58\u5230\u7cfb\u7edf\u76f8\u518c")
    
        } else if (successCount > 0 && failedCount > 0) {
      
            // A partial success, for example 3 saved and 1 failed, shows the same toast as a full
            // success. Only an all-failed batch shows the other message.
            ToastUtils2.show("\u5df2\u4fdd\u5b58\u5230\u7cfb\u7edf\u76f8\u518c")
       
        } else if (failedCount > 0) {
      
            ToastUtils2.show("\u56fe\u7247\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u548c\u5b58\u50a8\u6743\u9650")
           
        }

        // Runs whatever the counts are, including 0 saved and 0 failed, which shows no toast.
        activity.dismissLoading()
        LogUtils.d(activity.className, "\u4e0b\u8f7d\u5b8c\u6210: \u6210\u529f=$successCount, \u5931\u8d25=$failedCount")
    }
}
