/*
 * Shows a user's social lists in a tabbed ViewPager: friends, following and followers on the own
 * page, but only following and followers on another user's page. start packs the target uid, the
 * own-page flag, three badge counts and the initial tab into intent extras, and onCreate reads
 * them back under the same keys. onCreate builds parallel lists of fragments, titles and counts
 * whose indexes match tab positions. It then attaches a TabLayoutMediator that inflates a badge
 * tab view for each position, selects the requested tab and styles every tab through the companion
 * helpers. When the own page finishes, onPause posts a UserProfileUpdatedEvent.
 */
package com.privilin.cloudpc.android.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.ui.adapter.FragmentTabAdapter
import com.privilin.cloudpc.android.ui.fragment.FriendListFragment
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ActivityFriendListBinding
import app.event.UserProfileUpdatedEvent
import org.greenrobot.eventbus.EventBus
import com.blankj.utilcode.util.StringUtils

class FriendListActivity : BaseActivity<ActivityFriendListBinding>() {
    private var targetUid: String? = null
    var isOwnPage = false
    /**
     * Badge counts for the tabs, shown through setBadgeCount when each tab view is built.
     */
    var unFriendCount: Long = 0
    var unFollowingCount: Long = 0
    var unFollowerCount: Long = 0
    private var initialTab: String? = null
    private lateinit var adapter: FragmentTabAdapter

    companion object {
        /**
         * The extra keys here must match those read in onCreate. is_own_page is always put, so the
         * fallback in onCreate that derives it never runs for intents built here.
         */
        fun start(
            context: Context,
            targetUid: String?,
            isOwnPage: Boolean,
            unFriendCount: Long,
            unFollowingCount: Long,
            unFollowerCount: Long,
            initialTab: String?
        ) {
            val intent = Intent(context, FriendListActivity::class.java).apply {
                putExtra("target_uid", targetUid)
                putExtra("is_own_page", isOwnPage)
                putExtra("un_friend_count", unFriendCount)
                putExtra("un_following_count", unFollowingCount)
                putExtra("un_follower_count", unFollowerCount)
                putExtra("initial_tab", initialTab)
            }
            context.startActivity(intent)
        }

        /**
         * A null view is ignored. Zero or a negative count hides the badge, and 1 to 99 shows the
         * number, e.g. 42 shows 42. Anything above 99, e.g. 150, shows 99+.
         */
        fun setBadgeCount(count: Long, textView: TextView?) {
            textView ?: return
            when {
                count <= 0 -> textView.visibility = View.GONE
                count > 99 -> {
                    textView.text = "99+"
                    textView.visibility = View.VISIBLE
                }

                else -> {
                    textView.text = count.toString()
                    textView.visibility = View.VISIBLE
                }
            }
        }

        /**
         * Acts only on tabs that have a custom view with these ids and leaves all other tabs
         * alone. The unselected line is INVISIBLE rather than GONE, so it keeps its layout space.
         */
        fun setTabSelected(tab: TabLayout.Tab?, selected: Boolean) {
            tab ?: return
            val customView = tab.customView ?: return
            val title = customView.findViewById<TextView>(R.id.tab_title)
            val line = customView.findViewById<View>(R.id.view_line)

            title?.let {
                if (selected) {
                    it.setTextColor(Color.WHITE)
                    it.typeface = Typeface.DEFAULT_BOLD
                } else {
                    it.setTextColor(Color.parseColor("#999EA1"))
                    it.typeface = Typeface.DEFAULT
                }
            }

            line?.let {
                it.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    override fun createBinding(): ActivityFriendListBinding {
        return ActivityFriendListBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        targetUid = intent.getStringExtra("target_uid")
        isOwnPage = intent.getBooleanExtra("is_own_page", false)
        unFriendCount = intent.getLongExtra("un_friend_count", 0)
        unFollowingCount = intent.getLongExtra("un_following_count", 0)
        unFollowerCount = intent.getLongExtra("un_follower_count", 0)
        initialTab = intent.getStringExtra("initial_tab")

        // Without the flag, the page counts as the own page when no target uid is given or when
        // the target uid equals the logged-in user's uid.
        if (!intent.hasExtra("is_own_page")) {
            val currentUid = UserManager.getUserInfo()?.uid
            isOwnPage = targetUid.isNullOrEmpty() || targetUid == currentUid
        }

        mBinding.run {
            backIcon.setOnClickListener { finish() }
            // Swiping is off, so pages change only through tab selection.
            viewPager.isUserInputEnabled = false

            // The three lists are filled in the same order, so index i of each one describes tab
            // i; the mediator relies on this when it reads titles and counts by position.
            val fragments = mutableListOf<FriendListFragment>()
            val tabTitles = mutableListOf<String>()
            val tabCounts = mutableListOf<Long>()

            if (isOwnPage) {
                fragments.add(FriendListFragment.newMutualFollowingInstance(targetUid, isOwnPage))
                fragments.add(FriendListFragment.newFollowingInstance(targetUid, isOwnPage))
                fragments.add(FriendListFragment.newFollowerInstance(targetUid, isOwnPage))
                tabTitles.add(StringUtils.getString(R.string.friend_tab))
                tabTitles.add(StringUtils.getString(R.string.following_tab))
                tabTitles.add(StringUtils.getString(R.string.follower_tab))
                tabCounts.add(unFriendCount)
                tabCounts.add(unFollowingCount)
                tabCounts.add(unFollowerCount)
            } else {
                fragments.add(FriendListFragment.newFollowingInstance(targetUid, isOwnPage))
                fragments.add(FriendListFragment.newFollowerInstance(targetUid, isOwnPage))
                tabTitles.add(StringUtils.getString(R.string.following_tab))
                tabTitles.add(StringUtils.getString(R.string.follower_tab))
                tabCounts.add(unFollowingCount)
                tabCounts.add(unFollowerCount)
            }

            adapter = FragmentTabAdapter(this@FriendListActivity, fragments)
            viewPager.adapter = adapter

            // For each tab position, inflates the badge layout into the tab and puts that
            // position's title and count into it.
            val tabMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                val container = LayoutInflater.from(this@FriendListActivity)
                    .inflate(R.layout.item_tab_with_badge, tabLayout, false)
                container.findViewById<TextView>(R.id.tab_title)!!.text = tabTitles[position]
                setBadgeCount(tabCounts[position], container.findViewById(R.id.tv_badge))
                tab.customView = container
            }
            // attach must come before the initial selection below, because getTabAt finds tabs
            // only after the mediator has created them.
            tabMediator.attach()

            // a friend tab only exists on the own page
            val targetIndex = when (initialTab) {
                "FRIEND" -> if (isOwnPage) 0 else -1
                "FOLLOWING" -> if (isOwnPage) 1 else 0
                "FOLLOWER" -> if (isOwnPage) 2 else 1
                else -> 0
            }

            // The -1 that FRIEND gives on another user's page fails this check, so the pager stays
            // on the first tab. For example, FOLLOWER on another user's page gives 1, which lies
            // within 0 until 2.
            if (targetIndex in 0 until fragments.size) {
                viewPager.setCurrentItem(targetIndex, false)
                tabLayout.getTabAt(targetIndex)?.select()
            }

            // The listener is added after the initial selection, so that selection never reaches
            // it; the loop below applies the styling in its place.
            tabLayout.addOnTabSelectedListener(FriendListTabSelectedListener(this@FriendListActivity))

            // Styles the tab matching viewPager.currentItem as selected and every other tab as
            // unselected.
            for (i in 0 until tabLayout.tabCount) {
                tabLayout.getTabAt(i)?.let { setTabSelected(it, i == viewPager.currentItem) }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The event goes to EventBus.getDefault() only when the own page is closing for good, not on a
        // configuration change or when it merely moves to the background.
        if (isOwnPage && isFinishing && !isChangingConfigurations) {
            EventBus.getDefault()
                .post(UserProfileUpdatedEvent())
        }
    }
}
