/*
 * Suspending pass-through to processMorePageExcludeData for the recommendation bean and its items.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.privilin.cloudpc.android.network.entity.RankListBean
import com.privilin.cloudpc.android.network.entity.RankListData

/**
 * 处理更多页面数据，传入列表的可变副本
 */
internal suspend fun HomeRecommendFragment.processMorePageExcludeDataAsync(contentRecommend: RankListBean, list: List<RankListData>): HomeRecommendFragment.ProcessedMorePageExcludeData {
    // toMutableList builds a new list, so the callee can edit its copy while the caller's list
    // stays untouched.
    return processMorePageExcludeData(contentRecommend, list.toMutableList())
}
