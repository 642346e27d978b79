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
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SizeUtils

/**
 * Shows the user's purchased assets: a coin line built from type "6" and the first time card from
 * type "1".
 */
class MyTimeCardActivity : BaseActivity<MyTimeCardBinding>() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    internal val timeCardAdapter by lazy { OrderCardAdapter() }
    internal val coinCardAdapter by lazy { CdkeyAdapter() }
    private val dataList = mutableListOf<StoreBeanTwo>()
    override fun createBinding(): MyTimeCardBinding {
        return MyTimeCardBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vm = ViewModelProvider(this)[NavViewModel::class.java]
        (binding as MyTimeCardBinding).header.tvHeaderTitle.text = StringUtils.getString(R.string.title_have_buyed, null)
        (binding as MyTimeCardBinding).header.ivHeaderIcon.setOnClickListener {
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
        (binding as MyTimeCardBinding).rv.apply {
            layoutManager = GridLayoutManager(this@MyTimeCardActivity, totalSpanCount)
            adapter = timeCardAdapter
            addItemDecoration(GridSpacingItemDecoration3(totalSpanCount, spacing, false))
        }
        (binding as MyTimeCardBinding).rvCdkey.apply {
            layoutManager = GridLayoutManager(this@MyTimeCardActivity, totalSpanCount)
            adapter = coinCardAdapter
            addItemDecoration(GridSpacingItemDecoration3(totalSpanCount, spacing, false))
        }
        FontUtils.setFont(this, (binding as MyTimeCardBinding).includeFreeTimeLayout.tvContent, "D-DIN-PRO-600-SemiBold.otf")
        FontUtils.setFont(this, (binding as MyTimeCardBinding).includeCoinLayout.tvContent, "D-DIN-PRO-600-SemiBold.otf")

        lifecycleScope.launch {
            // ic is the prefix a coin entry's cobn must start with to be shown.
            val ic = "IcplQZNpZkT=".replaceFont()
            val result = getMyAssets(6.toString())
            // A null result or a null or empty costcobn leaves the coin text empty.
            if(result == null || result.costcobn == null || result.costcobn.isEmpty()){
                (binding as MyTimeCardBinding).includeCoinLayout.tvContent.text = ""
            }else{
                // Only the first entry whose cobn starts with ic is used; any later match is
                // ignored.
                val plCobn = result.costcobn.find { it.cobn.startsWith(ic) }
                if(plCobn == null){
                    (binding as MyTimeCardBinding).includeCoinLayout.tvContent.text = ""
                }else{
                    val costCobn = plCobn.cobn
                    val count = plCobn.typeTotal
                    (binding as MyTimeCardBinding).includeCoinLayout.tvContent.text = "$costCobn | $count"
                }
            }

            // Runs only after the first request has returned, since both calls are sequential in
            // this coroutine.
            val result2 = getMyAssets(1.toString())
            if (result2 == null || result2.cardinfo == null || result2.cardinfo.isEmpty()) {
                (binding as MyTimeCardBinding).includeFreeTimeLayout.tvContent.text = ""
                (binding as MyTimeCardBinding).includeFreeTimeLayout.emptyView.visibility = View.VISIBLE
            } else {
                // Only the first card is shown, even when cardinfo holds more.
                val card = result2.cardinfo[0]
                (binding as MyTimeCardBinding).includeFreeTimeLayout.tvContent.text = card.relevanttime4play
                (binding as MyTimeCardBinding).includeFreeTimeLayout.emptyView.visibility = View.GONE
                // Renaming applies only when AppMode.isCh() is true and maxDiscountPgrade is 2.
                // The nickname is inserted into the five listed names; any other name is kept.
                val name = if(AppMode.isCh() && card.maxDiscountPgrade != 0 && card.maxDiscountPgrade == 2){
                    val nickname = result2.nickname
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
                // The adapter gets a one-element list that carries only the name, with
                // commoditycfgid 0.
                timeCardAdapter.submitList(listOf(StoreBeanTwo(storeCloudProduct = StoreCloudProduct(commoditycfgid = 0, packagename = name))))

            }
        }
    }

    /**
     * Unlike onCreate, the column count here depends on the new orientation instead of tablet
     * mode. When isLandscape holds, portrait gives 2 and landscape 3; otherwise 1.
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
        val layoutManager:GridLayoutManager = (binding as MyTimeCardBinding).rv.layoutManager as GridLayoutManager
        layoutManager.spanCount = newSpanCount
        // The decoration at index 0 is replaced only if one exists, so its spacing matches the new
        // span count.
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
     * Read fresh on every access: 16dp when isLandscape holds, else 12dp.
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
