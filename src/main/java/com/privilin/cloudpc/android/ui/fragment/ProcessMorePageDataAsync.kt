/*
 * Suspending pass-through that returns processMorePageData's result for the bean and its items. It
 * switches no dispatcher itself, so the caller's context picks the thread.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.privilin.cloudpc.android.network.entity.RankListBean
import com.privilin.cloudpc.android.network.entity.RankListData

/**
 * 处理更多页面数据
 */
internal suspend fun HomeRecommendFragment.processMorePageDataAsync(resultBean: RankListBean, list: List<RankListData>): HomeRecommendFragment.ProcessedMorePageData {
    return processMorePageData(resultBean, list)
}
