/*
 * Shows the payment center with two tabs, member and coin, and starts on the tab named by the
 * KEY_PAY_TYPE extra, which defaults to 0. onCreate reports an exposure event and wires the back
 * button. It then attaches a pager adapter to the tab layout and gives each tab a custom
 * title-and-underline view. After that it registers the tab listener and finally asks PayViewModel
 * to load data.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.adapter.FragmentListPagerAdapter
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ActivityPayPageBinding
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.BarUtils

class PayPageActivity : BaseActivity<ActivityPayPageBinding>() {
    private val titles = arrayOf(
        StringUtils.getString(R.string.member),
        StringUtils.getString(R.string.coin)
    )

    /**
     * Created on first use, which is the loadData call at the end of onCreate, and scoped to this
     * activity.
     */
    private val viewModel: PayViewModel by lazy {
        ViewModelProvider(this).get(PayViewModel::class.java)
    }
    private val fragments: ArrayList<Fragment> = ArrayList()
    private lateinit var mainPagerAdapter: FragmentListPagerAdapter
    private var payType: Int = 0

    override fun createBinding(): ActivityPayPageBinding {
        return ActivityPayPageBinding.inflate(layoutInflater)
    }

    /**
     * Lets content draw behind a transparent status bar, then sets the bar colour through
     * BarUtils.
     */
    override fun initStatusBar() {
        window.run {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            val decorView = decorView
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.color_050505))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isForbidClick = false
        super.onCreate(savedInstanceState)
        intent.getIntExtra("KEY_PAY_FROM", 5)
        payType = intent.getIntExtra("KEY_PAY_TYPE", DEFAULT_TAB)
        // The spacer view at the top takes the status bar height, so the content begins below the
        // bar.
        binding.viewStatusBar.layoutParams.height = BarUtils.getStatusBarHeight()
        // A payType of 1, which is the coin tab's index, reports the card exposure plus pay-center
        // type 2. Any other value reports type 1.
        if (payType == 1) {
            EventReporter.report(ReportEvent.MY_CLOUDCARD_EX)
            EventReporter.reportWithExtend(ReportEvent.A_PAY_CENTER_EX,"type", "2")

        }else{
            EventReporter.reportWithExtend(ReportEvent.A_PAY_CENTER_EX,"type", "1")

        }
        binding.ivBack.setOnClickListener {
            doOnceClick {
                finish()
            }
        }
        fragments.clear()
        mainPagerAdapter = FragmentListPagerAdapter(supportFragmentManager, fragments)
        mainPagerAdapter.run {
            binding.viewPager.let {
                it.adapter = this
                it.offscreenPageLimit = fragments.size
            }
            // Creates the tabs from the adapter. The loop below fetches tabs by index with !!, so
            // it throws if there are fewer tabs than titles.
            binding.tabLayout.setupWithViewPager(binding.viewPager)
        }
        for (i in titles.indices) {
            val tab = binding.tabLayout.getTabAt(i)!!
            // Disabling long click and clearing the tooltip stops a long press from popping up the
            // tab label. tooltipText exists only from API 26, hence the version check.
            tab.view.isLongClickable = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tab.view.tooltipText = null
            }
            val tabView = LayoutInflater.from(this).inflate(R.layout.item_tab_bill_detail, null)
            val tabTitle = tabView.findViewById<TextView>(R.id.tab_title)
            val tabLine = tabView.findViewById<View>(R.id.view_line)
            tabTitle.text = titles[i]
            // Only the tab whose index equals payType gets the underline, the white bold title and
            // the selection. For example, KEY_PAY_TYPE 1 highlights the coin tab, and a value
            // outside 0..1 leaves no tab styled.
            if(i == payType){
               tabLine.visibility = View.VISIBLE
                tabTitle.setTextColor(ColorUtils.getColor(com.just.agentweb.R.color.white))
                tabTitle.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                tab.select()
            }
            tab.customView = tabView
        }
        // Registered after the initial tab.select(), so that first selection does not reach this
        // listener.
        binding.tabLayout.addOnTabSelectedListener(PayTabSelectedListener(this, binding.viewPager))
        viewModel.loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * Index 0 is the member tab, so it is used when the intent carries no KEY_PAY_TYPE.
         */
        const val DEFAULT_TAB = 0
    }
}
