/*
 * Gives fragments a one-time data load that waits until the page is shown: onViewCreated marks the
 * view prepared and calls initView, then either loads at once or defers to lazyLoad. Pages driven
 * by the visibility hint load through setUserVisibleHint, ViewPager2 pages through onResume, and
 * both paths set isLazyLoaded so initData runs once per view. Destroying the view resets both
 * flags, so a recreated view loads again.
 */
package com.privilin.cloudpc.android.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.LoadingUtils
import com.blankj.utilcode.util.BarUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils

//基类碎片
abstract class BaseFragment() : Fragment() {
    protected val isPad by lazy { AppDeviceUtils.isPad }
    var isLazyLoaded: Boolean = false
    private var isPrepared: Boolean = false
    protected val isPortrait get() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    var isFitsSystemWindows: Boolean = false
    open fun enableLazyLoad() = true
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isPrepared = true
        initView()
        // With enableLazyLoad false, initData runs right away, and isLazyLoaded then blocks any
        // later load from the visibility paths.
        if (enableLazyLoad()) {
            lazyLoad()
        } else {
            isLazyLoaded = true
            initData()
        }
    }
    abstract fun isViewpage2(): Boolean
    abstract fun initData()
    abstract fun initView()
    open fun onInvisible() {}
    open fun onVisible() {}

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isViewpage2()) {
            // A hint that arrives before onViewCreated finds isPrepared false and loads nothing;
            // onViewCreated's lazyLoad then sees userVisibleHint true and loads.
            if (isVisibleToUser) {
                if (!isLazyLoaded) {
                    lazyLoad()
                }

                if (isPrepared && view != null) {
                    onVisible()
                }
            } else if (isPrepared && view != null) {
                onInvisible()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // For ViewPager2 pages resume is the visibility signal: initData runs on the first resume
        // after the view is prepared, and onVisible runs on every resume.
        if (isViewpage2()) {
            if (!isLazyLoaded && isPrepared) {
                initData()
                isLazyLoaded = true
            }
            if (isPrepared && view != null) {
                onVisible()
            }
        }

    }

    private fun lazyLoad() {
        // All three conditions must hold, with ViewPager2 pages testing isVisible and others
        // userVisibleHint; if the test fails here, onResume or setUserVisibleHint loads later.
        if ((if (isViewpage2()) isVisible else userVisibleHint) && isPrepared && !isLazyLoaded) {
            initData()
            isLazyLoaded = true
        }
    }

    val mRepository by lazy { NetworkApiImpl }

    private var loadingUtils: LoadingUtils? = null

    /** Shows this page's loading dialog; a second call only replaces the message. */
    open fun showLoading(message: String? = null) {
        // Built on first use with requireContext, which throws if the fragment is not attached;
        // later calls reuse it.
        val dialog = (loadingUtils ?: LoadingUtils(requireContext()).also { loadingUtils = it }).dialog
        if (!dialog.isShowing) dialog.show()
        dialog.setMessage(message)
    }

    open fun hideLoading() {
        // Does nothing if showLoading was never called.
        loadingUtils?.dialog?.dismiss()
    }

    override fun onDestroyView() {
        isLazyLoaded = false
        isPrepared = false
        super.onDestroyView()
    }

    override fun onDestroy() {
        loadingUtils?.dialog?.dismiss()
        FontUtils.fontCache.trimToSize(-1)
        isLazyLoaded = false
        isPrepared = false
        super.onDestroy()
    }

    protected open fun setTopMargin(root: View) {
        var statusHeight = BarUtils.getStatusBarHeight()
        // root's layoutParams must be MarginLayoutParams or the cast throws; assigning them back
        // makes the view lay out with the new margin.
        val lp = root.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = statusHeight
        root.layoutParams = lp
    }

    protected open fun setTopMargin(root: View, margin: Int) {
        val lp = root.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = margin
        root.layoutParams = lp
    }
}
