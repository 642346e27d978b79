/*
 * Suspending pass-through that returns processFirstPageData's result for the given ranking beans
 * unchanged, without switching dispatcher itself.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.privilin.cloudpc.android.network.entity.RankListBean

/**
 * 处理首页第一次加载的数据
 */
internal suspend fun HomeRecommendFragment.processFirstPageDataAsync(result: List<RankListBean>): HomeRecommendFragment.ProcessedFirstPageData {
    return processFirstPageData(result)
}
