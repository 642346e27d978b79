/*
 * Casts a response to RankListBean, reshapes its data list off the main thread, then hands both
 * lists to the fragment's UI update on Dispatchers.Main. Any exception thrown in these steps is
 * logged and routed to the fragment's error handler, also on Main.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.RankListBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

    internal suspend fun HomeLatestFragment.handleSuccessResult(result: Any?) {
        try {
            // A null result, or one that is not a RankListBean, gives a null list here instead of
            // throwing.
            val responseBody = result as? RankListBean
            val list = responseBody?.data
            val processedList = processRankListData(list)
            withContext(Dispatchers.Main) {
                updateUIWithProcessedData(processedList, list)
            }
        } catch (e: Exception) {
            LogUtils.e("数据处理异常", e)
            withContext(Dispatchers.Main) {
                handleDataProcessingError()
            }
        }
    }
