package com.privilin.cloudpc.android.ui.fragment

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

internal class HomeLatestRefreshListener(
    private val fragment: HomeLatestFragment
) : f7.f_2 {

    /**
     * The footer, load-more and refresh callbacks stay empty, so only header events change the
     * banner.
     */
    override fun onFooterFinish(footer: d7.b_2?, success: Boolean) {
    }

    override fun onFooterMoving(
        footer: d7.b_2?, isDragging: Boolean, percent: Float,
        offset: Int, footerHeight: Int, maxDragHeight: Int
    ) {
    }

    override fun onFooterReleased(footer: d7.b_2?, footerHeight: Int, maxDragHeight: Int) {
    }

    override fun onFooterStartAnimator(footer: d7.b_2?, footerHeight: Int, maxDragHeight: Int) {
    }

    override fun onHeaderFinish(header: d7.c_2?, success: Boolean) {
        // Every header callback returns early when firstIsBanner is false.
        if (!fragment.firstIsBanner) return
        // The collapse is posted 200 ms later on the root view, so it runs after this callback
        // returns.
        fragment.mBinding.root.postDelayed({ collapseBanner(fragment) }, 200L)
    }

    override fun onHeaderMoving(
        header: d7.c_2?, isDragging: Boolean, percent: Float,
        offset: Int, headerHeight: Int, maxDragHeight: Int
    ) {
        if (!fragment.firstIsBanner) return
        // The banner shows only while the user is dragging and the header is pulled down (offset
        // above 0).
        if (isDragging && offset > 0) {
            showBanner(fragment)
        }
    }

    override fun onHeaderReleased(header: d7.c_2?, headerHeight: Int, extendHeight: Int) {
        if (!fragment.firstIsBanner) return
        // A release short of extendHeight collapses the banner; a release at or beyond it shows
        // the banner.
        if (headerHeight < extendHeight) {
            collapseBanner(fragment)
        } else {
            showBanner(fragment)
        }
    }

    override fun onHeaderStartAnimator(header: d7.c_2?, headerHeight: Int, extendHeight: Int) {
        if (!fragment.firstIsBanner) return
        showBanner(fragment)
    }

    override fun onLoadMore(refreshLayout: d7.e_2) {
    }

    override fun onRefresh(refreshLayout: d7.e_2) {
    }

    @SuppressLint("RestrictedApi")
    override fun onStateChanged(
        refreshLayout: d7.e_2, oldState: e7.b_2, newState: e7.b_2
    ) {
        if (!fragment.firstIsBanner) return
        // A cancelled pull or a return to idle collapses the banner.
        if (newState == e7.b_2.PullDownCanceled || newState == e7.b_2.None) {
            collapseBanner(fragment)
        }
    }

    companion object {
        private fun showBanner(fragment: HomeLatestFragment) {
            fragment.mBinding.refreshHeader.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            fragment.mBinding.refreshHeader.visibility = View.VISIBLE
        }

        private fun collapseBanner(fragment: HomeLatestFragment) {
            // Height 0 together with GONE leaves the header taking no space.
            fragment.mBinding.refreshHeader.layoutParams.height = 0
            fragment.mBinding.refreshHeader.visibility = View.GONE
        }
    }
}
