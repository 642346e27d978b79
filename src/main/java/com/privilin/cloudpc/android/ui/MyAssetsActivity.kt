/*
 * Shows the user's assets page: a fullscreen layout under a transparent status bar, a header, two
 * value fields in a custom font, and a two-column card grid. Clicks on the back icon, buy button
 * and asset cards all go to MyAssetsClickListener, which receives an integer code telling which
 * view was tapped. Asset data is loaded by GetMyAssetsCoroutine2 in lifecycleScope. onDestroy
 * dismisses the shared UserLevelPopupUtils popup if one exists.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.entity.MyUserStatus
import com.privilin.cloudpc.android.ui.adapter.FunctionCardAdapter
import com.privilin.cloudpc.android.ui.adapter.GridSpacingItemDecoration3
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.UserLevelPopupUtils
import com.privilin.cloudpc.mobile.R
import app.ui.binding.MyAssertsBinding
import kotlinx.coroutines.launch

class MyAssetsActivity : BaseActivity<MyAssertsBinding>() {
    companion object

    /**
     * Nullable and not assigned in this class, so it stays null until something outside sets it.
     */
    var userStatus: MyUserStatus? = null

    /**
     * Pixel spacing between grid cards; it is 0 until onCreate computes it.
     */
    var spacing = 0
    lateinit var adapter: FunctionCardAdapter
    var isLoading = false

    override fun createBinding() = MyAssertsBinding.inflate(layoutInflater)

    /**
     * These flags let content draw under the status bar, and the BarUtils call runs last.
     */
    override fun initStatusBar() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_050505))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        insetsEnabled = false
        super.onCreate(savedInstanceState)
        // The layout is fullscreen, so this spacer takes the status bar height in pixels and
        // pushes the content below the bar.
        val params = mBinding.spaceBar.layoutParams
        params.height = BarUtils.getStatusBarHeight()
        mBinding.headerTitle.tvHeaderTitle.text = StringUtils.getString(R.string.my_assets)
        // Codes 0 and 4 through 9 tell the shared listener class which view was clicked.
        mBinding.headerTitle.ivHeaderIcon.setOnClickListener(MyAssetsClickListener(this, 0))
        FontUtils.applyFontToTextView(
            this,
            mBinding.includeCoin.tvContent, "D-DIN-PRO-600-SemiBold.otf"
        )
        FontUtils.applyFontToTextView(
            this,
            mBinding.includeFreeTime.tvContent, "D-DIN-PRO-600-SemiBold.otf"
        )
        // Example: 16dp in landscape and 12dp otherwise, converted to pixels once at creation and
        // not recomputed.
        spacing = SizeUtils.dp2px(if (isLandscape) 16f else 12f)
        mBinding.rvCardList.layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        // The column count of 2 here has to match the GridLayoutManager span above, or the spacing
        // falls out of line.
        mBinding.rvCardList.addItemDecoration(GridSpacingItemDecoration3(2, spacing, false))
        mBinding.scrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, _: Int, _: Int, _: Int -> }
        mBinding.btnBuy.setOnClickListener(MyAssetsClickListener(this, 4))
        mBinding.llLowerPart.setOnClickListener(MyAssetsClickListener(this, 5))
        mBinding.includeCoin.root.setOnClickListener(MyAssetsClickListener(this, 6))
        mBinding.includeFreeTime.root.setOnClickListener(MyAssetsClickListener(this, 7))
        mBinding.includeTimeCard.root.setOnClickListener(MyAssetsClickListener(this, 8))
        mBinding.includeCdkey.root.setOnClickListener(MyAssetsClickListener(this, 9))
        // Loading runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch { GetMyAssetsCoroutine2(this@MyAssetsActivity).run() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // popupWindow is shared static state, so it is null-checked and then dismissed after the
        // base class's teardown.
        if (UserLevelPopupUtils.popupWindow != null) {
            UserLevelPopupUtils.popupWindow!!.dismiss()
        }
    }
}
