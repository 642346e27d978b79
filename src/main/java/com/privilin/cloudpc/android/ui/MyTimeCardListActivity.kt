/*
 * Shows the user's time cards in a single grid backed by OrderCardAdapter, filled by
 * getMyAssetsCoroutine in the lifecycle scope. onCreate sets the column count and gap from the
 * orientation and tablet mode, and onConfigurationChanged sets them again.
 */
package com.privilin.cloudpc.android.ui

import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.ui.adapter.GridSpacingItemDecoration3
import com.privilin.cloudpc.android.ui.adapter.OrderCardAdapter
import com.privilin.cloudpc.mobile.R
import app.ui.binding.MyTimeCardListBinding
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SizeUtils

/**
 * Shows the user's time cards, filled by getMyAssetsCoroutine.
 */
class MyTimeCardListActivity : BaseActivity<ViewBinding>() {

    internal val timeCardAdapter by lazy { OrderCardAdapter() }
    override fun createBinding(): ViewBinding {
        return MyTimeCardListBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as MyTimeCardListBinding).header.tvHeaderTitle.text = StringUtils.getString(R.string.my_time_card)
        (binding as MyTimeCardListBinding).header.ivHeaderIcon.setOnClickListener {
            finish()
        }
        val isTabletMode = DeviceUtils.isTablet()
        // A landscape tablet gets 2 columns, a landscape phone 3, and portrait 1. The gap is 16dp
        // in landscape and 12dp otherwise.
        val totalSpanCount = if(isLandscape){
            if(isTabletMode){
                2
            }else{
                3
            }
        }else{
            1
        }
        (binding as MyTimeCardListBinding).recyclerView.apply {
            layoutManager = GridLayoutManager(this@MyTimeCardListActivity, totalSpanCount)
            adapter = timeCardAdapter
            addItemDecoration(GridSpacingItemDecoration3(totalSpanCount,
                if (isLandscape) SizeUtils.dp2px(16.0f) else SizeUtils.dp2px(12.0f), false))
        }

        // Launched last, after the adapter is attached to the grid.
        lifecycleScope.launch { getMyAssetsCoroutine() }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        // Inside the isLandscape branch, portrait orientation gives 2 columns and any other
        // orientation 3. Without isLandscape the grid has 1 column.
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
        val layoutManager:GridLayoutManager = (binding as MyTimeCardListBinding).recyclerView.layoutManager as GridLayoutManager
        layoutManager.spanCount = newSpanCount
        // Index 0 holds the decoration from onCreate. It is rebuilt because its span count and gap
        // are fixed when constructed, and notifyDataSetChanged then rebinds every row for the new
        // layout.
        if((binding as MyTimeCardListBinding).recyclerView.itemDecorationCount > 0){
            (binding as MyTimeCardListBinding).recyclerView.removeItemDecorationAt(0)
            (binding as MyTimeCardListBinding).recyclerView.addItemDecoration(GridSpacingItemDecoration3(newSpanCount,
                if (isLandscape) SizeUtils.dp2px(16.0f) else SizeUtils.dp2px(12.0f), false))
        }
        (binding as MyTimeCardListBinding).recyclerView.adapter?.notifyDataSetChanged()
    }

    companion object

}
