/*
 * Drives a collapsible banner header for HomeLatestFragment from SmartRefreshLayout pull events.
 * Each header and state callback returns at once unless the fragment's firstIsBanner flag is true.
 * When it is true, an active downward drag, a full release or the start of the header animation
 * expands refreshHeader by setting its height to WRAP_CONTENT and making it VISIBLE. A short
 * release, a cancelled pull or a return to the None state collapses it to height 0 and GONE.
 * Footer, load-more and refresh callbacks are left empty.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

internal class HomeLatestMultiListener(
    private val fragment: HomeLatestFragment
) : com.scwang.smart.refresh.layout.listener.OnMultiListener {

    override fun onFooterFinish(footer: com.scwang.smart.refresh.layout.api.RefreshFooter?, success: Boolean) {
    }

    override fun onFooterMoving(
        footer: com.scwang.smart.refresh.layout.api.RefreshFooter?, isDragging: Boolean, percent: Float,
        offset: Int, footerHeight: Int, maxDragHeight: Int
    ) {
    }

    override fun onFooterReleased(footer: com.scwang.smart.refresh.layout.api.RefreshFooter?, footerHeight: Int, maxDragHeight: Int) {
    }

    override fun onFooterStartAnimator(footer: com.scwang.smart.refresh.layout.api.RefreshFooter?, footerHeight: Int, maxDragHeight: Int) {
    }

    override fun onHeaderFinish(header: com.scwang.smart.refresh.layout.api.RefreshHeader?, success: Boolean) {
        if (!fragment.firstIsBanner) return
        // Instead of acting right away, this posts FragmentTaskRunnable with argument 3 on the
        // root view, to run 200 ms later.
        fragment.mBinding.root.postDelayed(FragmentTaskRunnable(fragment, 3), 200L)
    }

    override fun onHeaderMoving(
        header: com.scwang.smart.refresh.layout.api.RefreshHeader?, isDragging: Boolean, percent: Float,
        offset: Int, headerHeight: Int, maxDragHeight: Int
    ) {
        if (!fragment.firstIsBanner) return
        // The banner expands only during an active drag that has pulled the header down (offset
        // above 0). Movement while the header springs back with isDragging false changes nothing.
        if (isDragging && offset > 0) {
            showBanner(fragment)
        }
    }

    override fun onHeaderReleased(header: com.scwang.smart.refresh.layout.api.RefreshHeader?, headerHeight: Int, extendHeight: Int) {
        if (!fragment.firstIsBanner) return
        // A release that falls short of extendHeight collapses the banner. For example,
        // headerHeight 100 with extendHeight 150 collapses it, while 150 with 150 keeps it shown.
        if (headerHeight < extendHeight) {
            collapseBanner(fragment)
        } else {
            showBanner(fragment)
        }
    }

    override fun onHeaderStartAnimator(header: com.scwang.smart.refresh.layout.api.RefreshHeader?, headerHeight: Int, extendHeight: Int) {
        if (!fragment.firstIsBanner) return
        showBanner(fragment)
    }

    override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
    }

    override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
    }

    @SuppressLint("RestrictedApi")
    override fun onStateChanged(
        refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout, oldState: com.scwang.smart.refresh.layout.constant.RefreshState, newState: com.scwang.smart.refresh.layout.constant.RefreshState
    ) {
        if (!fragment.firstIsBanner) return
        // Collapsing on PullDownCanceled or None keeps the banner from staying expanded after an
        // aborted pull or a finished refresh cycle.
        if (newState == com.scwang.smart.refresh.layout.constant.RefreshState.PullDownCanceled || newState == com.scwang.smart.refresh.layout.constant.RefreshState.None) {
            collapseBanner(fragment)
        }
    }

    companion object {
        private fun showBanner(fragment: HomeLatestFragment) {
            fragment.mBinding.refreshHeader.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            fragment.mBinding.refreshHeader.visibility = View.VISIBLE
        }

        @JvmStatic
        fun collapseBanner(fragment: HomeLatestFragment) {
            fragment.mBinding.refreshHeader.layoutParams.height = 0
            fragment.mBinding.refreshHeader.visibility = View.GONE
        }
    }
}
