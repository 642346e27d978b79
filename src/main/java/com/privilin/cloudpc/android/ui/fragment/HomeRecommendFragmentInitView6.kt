/*
 * Watches adapter data changes on the fragment's game list. When that list uses a staggered grid
 * layout, it requests a relayout and runs the fragment's waterfall scroll test a second later. The
 * companion gives static helpers to callers that have no observer instance.
 */
package com.privilin.cloudpc.android.ui.fragment

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.LogUtils

/**
 * 刷新瀑布流布局
 */
internal class HomeRecommendFragmentInitView6(
    private val fragment: HomeRecommendFragment) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        super.onChanged()

        // Request layout to update positions
        fragment.mBinding.rvGameList.post {
            // The check runs inside the posted block, so it sees the layout manager after the
            // current change dispatch; other layout managers get no relayout or test.
            if (fragment.mBinding.rvGameList.layoutManager is StaggeredGridLayoutManager) {
                LogUtils.d("Data changed, refreshing layout")
                fragment.mBinding.rvGameList.requestLayout()
                // The 1000 ms delay starts when this line runs, not when the requested layout
                // finishes.
                fragment.mBinding.rvGameList.postDelayed({ fragment.testWaterfallScroll() }, 1000L)
            }
        }
    }

    companion object {
        @JvmStatic
        fun runWaterfallScroll(fragment: HomeRecommendFragment) {
            fragment.testWaterfallScroll()
        }

        /** Asks for a relayout now and the scroll check 1000 ms later. */
        @JvmStatic
        fun scheduleLayoutRefresh(fragment: HomeRecommendFragment) {
            fragment.mBinding.rvGameList.requestLayout()
            // Unlike onChanged, this skips the layout-manager check and the outer post.
            fragment.mBinding.rvGameList.postDelayed(HomeRecommendRunnable(fragment, 1), 1000L)
        }
    }
}
