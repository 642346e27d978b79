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
 * Shows only the first time card returned for asset type "1", as a single-row grid.
 */
class MyTimeCardListActivity : BaseActivity<ViewBinding>() {

    internal val timeCardAdapter by lazy { OrderCardAdapter() }
    override fun createBinding(): ViewBinding {
        return MyTimeCardListBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as MyTimeCardListBinding).header.tvHeaderTitle.text = StringUtils.getString(R.string.my_time_card, null)
        (binding as MyTimeCardListBinding).header.ivHeaderIcon.setOnClickListener {
            finish()
        }
        val isTabletMode = DeviceUtils.isTablet()
        // When isLandscape holds, tablets get 2 columns and other devices 3. Otherwise there is 1
        // column.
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

        lifecycleScope.launch {
            val result = getMyAssets(1.toString())
            // A null result or a missing or empty cardinfo leaves the list empty, and no empty
            // state is shown.
            if (result == null || result.cardinfo == null || result.cardinfo.isEmpty()) return@launch
            val card = result.cardinfo[0]
            // Renaming applies only when AppMode.isCh() is true and maxDiscountPgrade is 2. The
            // nickname is inserted into the five listed names; others are kept.
            val name = if(AppMode.isCh() && card.maxDiscountPgrade != 0 && card.maxDiscountPgrade == 2){
                val nickname = result.nickname
                when(card.cardname){
                    "微信系CP会员季卡" -> "微信系CP${nickname}用户专享体验季卡"
                    "微信系CP会员年卡" -> "微信系CP${nickname}用户专享体验年卡"
                    "微信系CP会员月卡" -> "微信系CP${nickname}用户专享体验月卡"
                    "微信系CP会员天卡" -> "微信系CP${nickname}用户专享体验天卡"
                    "微信系CP体验会员季卡" -> "微信系CP${nickname}用户专享体验季卡"
                    else -> card.cardname
                }
            }else{
                card.cardname
            }
            // The adapter gets a one-element list holding only the name, with commoditycfgid 0.
            timeCardAdapter.submitList(listOf(StoreBeanTwo(storeCloudProduct = StoreCloudProduct(commoditycfgid = 0, packagename = name))).toMutableList())
        }
    }

    /**
     * Column count comes from the new orientation: 2 in portrait and 3 otherwise while isLandscape
     * holds, else 1.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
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
        // The decoration at index 0 is replaced only if one exists, keeping spacing consistent
        // with the new span count.
        if((binding as MyTimeCardListBinding).recyclerView.itemDecorationCount > 0){
            (binding as MyTimeCardListBinding).recyclerView.removeItemDecorationAt(0)
            (binding as MyTimeCardListBinding).recyclerView.addItemDecoration(GridSpacingItemDecoration3(newSpanCount,
                if (isLandscape) SizeUtils.dp2px(16.0f) else SizeUtils.dp2px(12.0f), false))
        }
        (binding as MyTimeCardListBinding).recyclerView.adapter?.notifyDataSetChanged()
    }

    companion object

}
