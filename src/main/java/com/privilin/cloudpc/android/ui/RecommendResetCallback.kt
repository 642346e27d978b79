/*
 * Resets paging to page 1 before calling loadRanking, so the reload starts at the first page.
 */
package com.privilin.cloudpc.android.ui

class RecommendResetCallback(
    private val activity: RecommendMoreActivity
) : () -> Unit {
    override fun invoke() {
        activity.requestParam.pageNumber = 1
        activity.loadRanking()
    }
}
