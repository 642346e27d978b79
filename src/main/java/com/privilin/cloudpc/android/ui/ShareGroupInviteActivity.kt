/*
 * Shows a three-tab picker for sharing an invite to a group, using the group id and optional name
 * from the launching intent. onCreate closes the screen when the id is missing. Otherwise it
 * builds one fragment per tab, each given the same id and name, and hands them to a pager adapter.
 * The TabLayout is bound to the ViewPager, and each tab then gets a custom title view. Later tab
 * selections go to TabStyleListener and page changes to ShareGroupTabListener.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.binding.ActivityShareGroupInviteBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.ui.adapter.FragmentListPagerAdapter
import com.privilin.cloudpc.android.ui.fragment.FriendShareFragment
import com.privilin.cloudpc.android.ui.fragment.GroupShareFragment
import com.privilin.cloudpc.android.ui.fragment.RecentShareFragment
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.ColorUtils

class ShareGroupInviteActivity : BaseActivity<ActivityShareGroupInviteBinding>() {

    var groupId: String = ""
    var groupName: String? = null
    val fragments = ArrayList<Fragment>()
    /**
     * Titles are applied by index, so their order must match the order in which the fragments are
     * added in onCreate.
     */
    val tabTitles = listOf("最近", "好友", "群组")
    lateinit var pagerAdapter: FragmentListPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing id extra becomes an empty string, which the check below treats as invalid; the
        // name stays nullable and is passed on as is.
        groupId = intent.getStringExtra("extra_group_id") ?: ""
        groupName = intent.getStringExtra("extra_group_name")
        if (groupId.isEmpty()) {
            com.blankj.utilcode.util.LogUtils.e(className, "groupId为空，无法加载分享群邀请页面")
            finish()
            return
        }
        findViewById<ImageView>(R.id.iv_header_icon)!!.setOnClickListener {
            this.finish()
        }
        findViewById<TextView>(R.id.tv_header_title)!!.text = "选择"
        fragments.clear()
        fragments.add(RecentShareFragment.newInstance(groupId, groupName))
        fragments.add(FriendShareFragment.newInstance(groupId, groupName))
        fragments.add(GroupShareFragment.newInstance(groupId, groupName))
        pagerAdapter = FragmentListPagerAdapter(supportFragmentManager, fragments)
        binding.viewPager.adapter = pagerAdapter
        // Setting the offscreen limit to the fragment count keeps all three pages alive while
        // swiping between them.
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // setupWithViewPager has already created the tabs from the adapter. Each tab now gets its
        // own title view, and tab 0 is drawn as selected because the pager starts on it: white,
        // bold and with its underline shown.
        for (i in 0 until tabTitles.size) {
            val tab = binding.tabLayout.getTabAt(i)
            tab?.view?.isLongClickable = false
            // tooltipText exists only from API 26, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tab?.view?.let {
                    it.tooltipText = null
                }
            }
            val view = LayoutInflater.from(this).inflate(R.layout.item_tab_share_invite, null)
            val tabTitle = view.findViewById<TextView>(R.id.tab_title)!!
            val viewLine = view.findViewById<View>(R.id.view_line)!!
            tabTitle.text = tabTitles[i]
            if (i == 0) {
                viewLine.visibility = View.VISIBLE
                tabTitle.setTextColor(ColorUtils.getColor(com.just.agentweb.R.color.white))
                tabTitle.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            } else {
                tabTitle.setTextColor(ColorUtils.getColor(R.color.color_999EA1))
            }
            tab?.customView = view
        }

        binding.tabLayout.addOnTabSelectedListener(TabStyleListener(binding.viewPager))
        binding.viewPager.addOnPageChangeListener(ShareGroupTabListener(this))
    }

    override fun createBinding(): ActivityShareGroupInviteBinding {
        return ActivityShareGroupInviteBinding.inflate(layoutInflater)
    }

    companion object
}
