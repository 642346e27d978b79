/*
 * Shows the user's bought time cards and coin cards in two grids, with the free-time and coin
 * amounts drawn in a bundled font. onCreate sets the header, picks a column count from the
 * orientation and tablet mode, and attaches OrderCardAdapter and CdkeyAdapter, each with a spacing
 * decoration. It then launches loadTimeCardTask in the lifecycle scope. onConfigurationChanged
 * recomputes the column count and swaps the decoration on both grids, so the columns and gaps
 * follow the new layout.
 */
package com.privilin.cloudpc.android.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.ui.adapter.CdkeyAdapter
import com.privilin.cloudpc.android.ui.adapter.GridSpacingItemDecoration3
import com.privilin.cloudpc.android.ui.adapter.OrderCardAdapter
import com.privilin.cloudpc.android.ui.vm.NavViewModel
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.mobile.R
import app.ui.binding.MyTimeCardBinding
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SizeUtils

/**
 * Shows the user's purchased assets (coins, free time and time cards), filled by loadTimeCardTask.
 */
class MyTimeCardActivity : BaseActivity<MyTimeCardBinding>() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Built on first use, which is when onCreate sets it as an adapter. Because it is internal,
     * other code in the module can reach the same instance.
     */
    internal val timeCardAdapter by lazy { OrderCardAdapter() }
    internal val coinCardAdapter by lazy { CdkeyAdapter() }
    override fun createBinding(): MyTimeCardBinding {
        return MyTimeCardBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vm = ViewModelProvider(this)[NavViewModel::class.java]
        binding.header.tvHeaderTitle.text = StringUtils.getString(R.string.title_have_buyed, null)
        binding.header.ivHeaderIcon.setOnClickListener {
            finish()
        }
        val isTabletMode = DeviceUtils.isTablet()
        // A landscape tablet gets 2 columns, a landscape phone 3, and portrait 1.
        val totalSpanCount = if(isLandscape){
            if(isTabletMode){
                2
            }else{
                3
            }
        }else{
            1
        }
        binding.rv.apply {
            layoutManager = GridLayoutManager(this@MyTimeCardActivity, totalSpanCount)
            adapter = timeCardAdapter
            // The decoration is built with the same span count as the layout manager.
            // onConfigurationChanged expects it to be the only decoration, at index 0.
            addItemDecoration(GridSpacingItemDecoration3(totalSpanCount, spacing, false))
        }
        binding.rvCdkey.apply {
            layoutManager = GridLayoutManager(this@MyTimeCardActivity, totalSpanCount)
            adapter = coinCardAdapter
            addItemDecoration(GridSpacingItemDecoration3(totalSpanCount, spacing, false))
        }
        FontUtils.applyFontToTextView(this, binding.includeFreeTimeLayout.tvContent, "D-DIN-PRO-600-SemiBold.otf")
        FontUtils.applyFontToTextView(this, binding.includeCoinLayout.tvContent, "D-DIN-PRO-600-SemiBold.otf")

        lifecycleScope.launch { loadTimeCardTask(this@MyTimeCardActivity) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        // Here the isLandscape branch gives 2 columns when the new orientation is portrait and 3
        // otherwise. When isLandscape is false, the grid has 1 column.
        val newSpanCount = if (isLandscape) {
            if(isPortrait){
                2
            }else{
                3
            }
        } else {
            1
        }

        // 更新 RecyclerView 的布局管理器
        val layoutManager:GridLayoutManager = (binding as MyTimeCardBinding).rv.layoutManager as GridLayoutManager
        layoutManager.spanCount = newSpanCount
        // The decoration is replaced only if one exists. Index 0 is the one added in onCreate, and
        // it is rebuilt because its span count and spacing are fixed when it is constructed.
        if((binding as MyTimeCardBinding).rv.itemDecorationCount > 0){
            (binding as MyTimeCardBinding).rv.removeItemDecorationAt(0)
            (binding as MyTimeCardBinding).rv.addItemDecoration(GridSpacingItemDecoration3(newSpanCount, spacing, false))
        }
        (binding as MyTimeCardBinding).rv.adapter?.notifyDataSetChanged()

        val layoutManager2:GridLayoutManager = (binding as MyTimeCardBinding).rvCdkey.layoutManager as GridLayoutManager
        layoutManager2.spanCount = newSpanCount
        if((binding as MyTimeCardBinding).rvCdkey.itemDecorationCount > 0){
            (binding as MyTimeCardBinding).rvCdkey.removeItemDecorationAt(0)
            (binding as MyTimeCardBinding).rvCdkey.addItemDecoration(GridSpacingItemDecoration3(newSpanCount, spacing, false))
        }
        (binding as MyTimeCardBinding).rvCdkey.adapter?.notifyDataSetChanged()
    }

    /**
     * Recomputed on each read: 16dp in landscape and 12dp otherwise, converted to pixels for the
     * current screen.
     */
    private val spacing: Int
        get() {
            return if(isLandscape){
                SizeUtils.dp2px(16.0f)
            }else{
                SizeUtils.dp2px(12.0f)
            }
        }

}
