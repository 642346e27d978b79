/*
 * Downloads every URL in a JSON file-info array at the same time, capped at five active downloads,
 * then reports the outcome. Each entry with a non-empty url is added to urlList and started as an
 * async DownloadTaskCoroutine in the given scope, and all of them share one Semaphore. awaitAll
 * waits for every task. The results are then split into success and failure lists by index, and
 * DownloadReportCoroutine runs on the main dispatcher.
 */
package com.privilin.cloudpc.android.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import org.json.JSONArray

class HandleStartDownloadCoroutine(
    private val fileInfoArray: JSONArray,
    private val urlList: MutableList<String>,
    private val activity: GameActivity
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Created per call, so the cap of five applies within one batch only.
        val semaphore = Semaphore(5)  // 并发数量控制为5个下载任务
        val deferredList = mutableListOf<Deferred<Boolean>>()

        // 启动下载任务
        for (i in 0 until fileInfoArray.length()) {
            val fileObj = fileInfoArray.optJSONObject(i)
            val url = fileObj?.optString("url")
            val size = fileObj?.optLong("size", 0L) ?: 0L

            // Entries without a url, or with an empty one, are skipped and not counted as
            // failures.
            if (!url.isNullOrEmpty()) {
                urlList.add(url)
                deferredList.add(coroutineScope.async {
                    DownloadTaskCoroutine(semaphore, activity, url, size).invoke()
                })
            }
        }

        // 等待所有下载任务完成
        val results = deferredList.awaitAll()

        // 区分成功与失败
        val successUrls = mutableListOf<String>()
        val failedUrls = mutableListOf<String>()
        // Pairs each URL with the result at the same index. Any result that is not true, including
        // a missing one, counts as a failure.
        urlList.forEachIndexed { index, url ->
            if (results.getOrNull(index) == true) successUrls.add(url) else failedUrls.add(url)
        }

        val successCount = successUrls.size
        val failedCount = failedUrls.size

        // 返回主线程更新UI和上传日志
        withContext(Dispatchers.Main) {
            DownloadReportCoroutine(activity, successUrls, failedUrls, successCount, failedCount).invoke()
        }
    }
}
