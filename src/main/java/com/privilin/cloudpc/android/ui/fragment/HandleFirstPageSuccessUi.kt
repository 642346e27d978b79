/*
 * Passes processed first-page data straight to updateFirstPageUI; callers need a coroutine.
 */
package com.privilin.cloudpc.android.ui.fragment

/**
 * 处理首页第一次加载完成后的UI更新
 */
internal suspend fun HomeRecommendFragment.handleFirstPageSuccessUi(processedData: HomeRecommendFragment.ProcessedFirstPageData) {
    updateFirstPageUI(processedData)
}
