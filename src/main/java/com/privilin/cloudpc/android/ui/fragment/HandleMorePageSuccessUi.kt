/*
 * Passes processed more-page data straight to updateMorePageUI; callers need a coroutine.
 */
package com.privilin.cloudpc.android.ui.fragment

/**
 * 处理更多页面加载完成后的UI更新
 */
internal suspend fun HomeRecommendFragment.handleMorePageSuccessUi(processedData: HomeRecommendFragment.ProcessedMorePageData) {
    updateMorePageUI(processedData)
}
