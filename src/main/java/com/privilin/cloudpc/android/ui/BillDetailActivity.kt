/*
 * Bill details screen with four tabs, each backed by a BillChildFragment created with its tab
 * index and paged through FragmentListPagerAdapter in a ViewPager. Each tab gets a custom view
 * inflated from item_tab_line_bill_detail, and only DEFAULT_TAB_INDEX starts with the selected
 * style (white, bold). Later tab changes go to BillDetailTabListener, which is given the
 * ViewPager. onCreate also sets the ClassicsFooter text shown when there is no more data.
 */
package com.privilin.cloudpc.android.ui

import androidx.fragment.app.Fragment
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.ui.adapter.FragmentListPagerAdapter
import com.privilin.cloudpc.android.ui.fragment.BillChildFragment
import com.privilin.cloudpc.mobile.R
import com.scwang.smart.refresh.footer.ClassicsFooter
import app.ui.binding.ActivityBillDetailBinding
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils

class BillDetailActivity : BaseActivity<ActivityBillDetailBinding>() {
    // Tab标题
    val tabTitles = arrayOf(
            StringUtils.getString(R.string.order_title),
            StringUtils.getString(R.string.consume_title),
            StringUtils.getString(R.string.goods_order_title),
            StringUtils.getString(R.string.free_time_title)
    )

    override fun createBinding(): ActivityBillDetailBinding {
        return ActivityBillDetailBinding.inflate(layoutInflater)
    }

    val fragments = mutableListOf<Fragment>()
    lateinit var mainPagerAdapter: FragmentListPagerAdapter

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // REFRESH_FOOTER_NOTHING is a static field on ClassicsFooter, so this text applies to
        // every ClassicsFooter that reads it afterwards, not just this screen's.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.rv_no_more_data)
        mBinding.includeTitle.tvHeaderTitle.text = StringUtils.getString(R.string.bill_detail)
        mBinding.includeTitle.ivHeaderIcon.setOnClickListener {
            finish()
        }

        fragments.clear()
        //初始化子fragment
        for (i in tabTitles.indices) {
            fragments.add(BillChildFragment.newInstance(i))
        }
        mainPagerAdapter = FragmentListPagerAdapter(supportFragmentManager, fragments)
        val viewPager = mBinding.viewPager
        viewPager.adapter = mainPagerAdapter
        //设置缓存页面数量
        viewPager.offscreenPageLimit = fragments.size
        // setupWithViewPager creates one tab per adapter page, which the loop below relies on when
        // it expects getTabAt(i) to be non-null for each title.
        mBinding.tabView.setupWithViewPager(mBinding.viewPager)
        // 设置Tab标题
        for (i in tabTitles.indices) {
            val tab = mBinding.tabView.getTabAt(i)!!
            // Long-click and tooltip are turned off so that pressing and holding a tab shows no
            // popup title; tooltipText only exists from API 26.
            tab.view.isLongClickable = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tab.view.tooltipText = null
            }
            // 创建自定义Tab视图
            val tabView: View = LayoutInflater.from(this).inflate(R.layout.item_tab_line_bill_detail, null)
            val tabTitle = tabView.findViewById<TextView>(R.id.tab_title)!!
            tabTitle.text = tabTitles[i]
            // Only the default tab is styled here; the other tabs keep the layout's own look until
            // the tab listener changes them.
            if (i == DEFAULT_TAB_INDEX) {
                tabTitle.isSelected = true
                tabTitle.setTextColor(ColorUtils.getColor(com.just.agentweb.R.color.white))
                tabTitle.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }
            tab.customView = tabView

        }

        mBinding.tabView.addOnTabSelectedListener(BillDetailTabListener(this, mBinding.viewPager))
    }

}
