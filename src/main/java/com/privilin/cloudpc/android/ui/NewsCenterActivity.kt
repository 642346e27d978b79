/*
 * Builds a two-tab message screen in which each tab title gets one NewsChildFragment, held by a
 * pager adapter inside a view pager that is linked to a tab layout. onCreate fills the fragment
 * list, attaches the adapter and only then binds the tab layout, because the tabs exist only after
 * that binding. Each tab then gets an inflated custom view, and only the first starts highlighted.
 * Later selection changes are handed to NewsCenterTabListener.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.ui.adapter.FragmentListPagerAdapter
import com.privilin.cloudpc.android.ui.fragment.NewsChildFragment
import com.privilin.cloudpc.mobile.R
import com.scwang.smart.refresh.footer.ClassicsFooter
import app.ui.binding.NewsCenterBinding
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils

class NewsCenterActivity : BaseActivity<NewsCenterBinding>() {

    /**
     * Fragment order matches tabTitles indices, so position i in the pager shows the page for
     * tabTitles[i].
     */
    private val fragments: ArrayList<androidx.fragment.app.Fragment> = arrayListOf()
    /**
     * The size of this array sets the number of tabs and fragments; both loops in onCreate iterate
     * its indices.
     */
    private val tabTitles: Array<String> = arrayOf(
        StringUtils.getString(R.string.no_read),
        StringUtils.getString(R.string.readed)
    )
    private lateinit var mainPagerAdapter: FragmentListPagerAdapter

    override fun createBinding(): NewsCenterBinding {
        return NewsCenterBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigns a static field, so every ClassicsFooter created afterwards shows this text, not
        // only the ones on this screen.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.rv_no_more_data)
        findViewById<ImageView>(R.id.iv_header_icon)!!.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_header_title)!!.setText(R.string.news_center)
        // Cleared before filling so that running onCreate again on this instance cannot leave more
        // fragments than titles.
        fragments.clear()
        for(index in tabTitles.indices){
            // Index 0 yields newInstance(false) and index 1 yields newInstance(true).
            fragments.add(NewsChildFragment.newInstance(index == 1))
        }
        mainPagerAdapter = FragmentListPagerAdapter(supportFragmentManager, fragments)
        mBinding.viewPager.run {
            adapter = mainPagerAdapter
            // With two fragments the limit is 2, so neither page is destroyed when the user swipes
            // between them.
            offscreenPageLimit = fragments.size
        }
        // Creates one tab per adapter page, so it has to run after the adapter is assigned or
        // getTabAt below finds nothing.
        mBinding.tabView.setupWithViewPager(mBinding.viewPager)
        for (i in tabTitles.indices) {
            // The !! assumes the adapter produced a tab for every title index.
            val tabs = mBinding.tabView.getTabAt(i)!!
            tabs.view.isLongClickable = false
            // tooltipText exists only from API 26, so older devices skip clearing it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tabs.view.tooltipText = null
            }

            // Inflated with no parent; the tab supplies the layout params once it is set as
            // customView.
            val tabView = LayoutInflater.from(this).inflate(R.layout.item_tab_bill_detail, null)
            val textView = tabView.findViewById<TextView>(R.id.tab_title)!!
            val viewLine: View = tabView.findViewById<View>(R.id.view_line)!!
            textView.text = tabTitles[i]
            // Only index 0 gets the visible line, white colour and bold type, matching the pager's
            // starting page.
            if (i == 0) {
                viewLine.visibility = View.VISIBLE
                textView.setTextColor(ColorUtils.getColor(R.color.white))
                textView.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }
            tabs.customView = tabView
        }
        mBinding.tabView.addOnTabSelectedListener(NewsCenterTabListener(this, mBinding.viewPager))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        const val INITIAL_POSITION = 0
    }
}
