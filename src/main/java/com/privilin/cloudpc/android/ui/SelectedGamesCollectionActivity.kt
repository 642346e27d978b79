/*
 * Shows one game collection as a row of ranking tabs over a horizontally paged ViewPager2. start
 * packs the target code, the target and parent ranking ids and the parent name into the intent,
 * and onCreate reads them back and loads the ranking list in a coroutine. initStatusBar makes the
 * window immersive and full screen. setupTabs fills the shared rankings list, rebuilds the adapter
 * and tabs, and preselects the tab whose rankingId matches the target id. The tab style extensions
 * read unselectedTabColor, updateTabStyles reapplies them to every tab, and reportRankingSelected
 * sends the selection event using the parent fields taken from the intent.
 */
package com.privilin.cloudpc.android.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.WindowDecoderUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GameRanking
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.adapter.GameRankingPagerAdapter
import com.privilin.cloudpc.mobile.R
import android.view.WindowInsetsController
import app.ui.binding.SelectedGamesCollectionBinding
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

class SelectedGamesCollectionActivity : BaseActivity<SelectedGamesCollectionBinding>() {

    /**
     * Replaced by a new instance each time setupTabs runs; the one built in onCreate pages over
     * the still-empty list.
     */
    private lateinit var fragmentAdapter: GameRankingPagerAdapter
    private var targetCode: String? = null
    /**
     * The same list instance is handed to every GameRankingPagerAdapter built here, and setupTabs
     * clears and refills it in place, so pager positions, tab positions and indexes into this list
     * line up.
     */
    internal val rankings = ArrayList<GameRanking>()
    /**
     * -1 means no target; when no loaded ranking has this id, setupTabs falls back to the first
     * tab.
     */
    private var targetRankingId: Int? = -1
    /**
     * Only used for the first-level fields of the report event; a null name is reported as the
     * default collection title.
     */
    private var parentRankingId: Int? = -1
    private var parentRankingName:String? = ""

    /**
     * Both style extensions parse this with Color.parseColor, and the unselected style has no
     * fallback, so it must stay a color string that parseColor accepts.
     */
    internal var unselectedTabColor = "#4d050505" // 默认未选中Tab颜色

    companion object {
        /**
         * Extras are written under the same keys that onCreate reads, and the ids are read back
         * with -1 as the default when absent.
         */
        fun start(context: Context, targetCode: String?, targetRankingId: Int?, parentRankingId: Int?,parentRankingName:String?) {
            val intent = Intent(context, SelectedGamesCollectionActivity::class.java)
            intent.putExtra("target_code", targetCode)
            intent.putExtra("target_ranking_id", targetRankingId)
            intent.putExtra("parent_ranking_id", parentRankingId)
            intent.putExtra("parent_ranking_name", parentRankingName)
            context.startActivity(intent)
        }
    }

    override fun createBinding(): SelectedGamesCollectionBinding {
        return SelectedGamesCollectionBinding.inflate(layoutInflater)
    }

    /**
     * From API 28 the window may draw into the cutout area. From API 30 it also draws behind the
     * system bars, and from API 31 the bars turn transparent, with navigation hidden and status
     * shown and a swipe bringing hidden bars back. A failure in these newer calls only prints a
     * trace, and the legacy setup below still runs.
     */
    override fun initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val params: WindowManager.LayoutParams = window.attributes
            params.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = params
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    if (window != null) {
                        window.setDecorFitsSystemWindows(false)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            window.navigationBarColor = Color.TRANSPARENT
                            window.statusBarColor = Color.TRANSPARENT
                            val controller = window.insetsController
                            if (controller != null) {
                                controller.hide(WindowInsets.Type.navigationBars())
                                controller.show(WindowInsets.Type.statusBars())
                                controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The older systemUiVisibility flags are set as well, giving the same layout with
            // navigation hidden, immersive sticky, through the pre-insets-controller route.
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                WindowDecoderUtils.setCutoutAlways(window.attributes)
                window.decorView.setOnApplyWindowInsetsListener(WindowInsetsPaddingListener(5))
            }
        } else {
            // Below API 28 there is no cutout handling; only the legacy visibility and layout
            // flags apply.
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        }
        // Registered on every API level, after whichever branch ran.
        window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(this, 5))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        insetsEnabled = false
        super.onCreate(savedInstanceState)

        // 获取Intent传递的目标参数
        targetCode = intent.getStringExtra("target_code")
        // getIntExtra returns -1 when the key is absent, which matches the field defaults.
        targetRankingId = intent.getIntExtra("target_ranking_id", -1)  // 获取Int类型，默认-1
        parentRankingId = intent.getIntExtra("parent_ranking_id", -1)  // 获取Int类型，默认-1
        parentRankingName = intent.getStringExtra("parent_ranking_name")

        LogUtils.d("目标code: $targetCode")

        // The spacer gets the full screen height as reported by ScreenUtils.
        mBinding.space.layoutParams.height = ScreenUtils.getScreenHeight()

        mBinding.ivBack.setOnClickListener {
            finish()
        }

        fragmentAdapter = GameRankingPagerAdapter(this, rankings)
        mBinding.viewPager.run {
            // With state saving off, a recreated activity does not restore the pager's saved
            // state; its pages come from the new load started below.
            isSaveEnabled = false
            isUserInputEnabled = true
            adapter = fragmentAdapter
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            registerOnPageChangeCallback(ViewPagerLogPageListener())
        }

        showLoading(StringUtils.getString(R.string.loading))

        // lifecycleScope runs this block on the main thread and cancels it with the activity, so
        // setupTabs and removeAllTabs can touch views right after the suspend call returns.
        lifecycleScope.launch {
            try {
                //更新榜单Tab栏
                (repository.listMemberRankingCollection(CommonRequest()) as? ApiResult.Success)?.result?.rankingList?.let { list ->
                    setupTabs(list)
                } ?:  mBinding.tabLayout.removeAllTabs()
            } catch (e: Exception) {
                // A thrown request ends with an empty tab row, the same outcome as a non-success
                // result or a null rankingList.
                LogUtils.w("加载失败: ${e.message}")
                // 确保TabLayout被清空
                mBinding.tabLayout.removeAllTabs()
            }
        }
    }

    /**
     * 用加载到的子榜单重建ViewPager和Tab栏
     */
    internal fun setupTabs(list: List<GameRanking>) {
        rankings.clear()
        rankings.addAll(list)
        // The fresh adapter wraps the refilled list and replaces the one built in onCreate.
        fragmentAdapter = GameRankingPagerAdapter(this, rankings)
        mBinding.viewPager.adapter = fragmentAdapter
        LogUtils.d("准备设置TabLayout - 子榜单数量: ${rankings.size}")
        rankings.forEachIndexed { index, ranking ->
            LogUtils.d("子榜单 $index: 名称=${ranking.name}")
        }
        val tabLayout = mBinding.tabLayout
        tabLayout.removeAllTabs()
        // 添加相同数量的虚拟标签
        repeat(rankings.size) {
            // These blank tabs only match the tab count to rankings.size. TabLayoutMediator.attach
            // clears the tabs and creates one per adapter item, passing each tab through the
            // configure block below.
            val tab = tabLayout.newTab()
            tabLayout.addTab(tab)
        }
        // 查找目标tab索引
        var targetIndex = rankings.indexOfFirst { it.rankingId == targetRankingId }
        // Example: for ids [7, 12, 30] and a target of 12, the index is 1. A target of -1, or an
        // id not in the list, gives -1 here, so the first tab is used; an empty list also ends at
        // 0.
        if (targetIndex == -1) {
            targetIndex = 0
            LogUtils.w("未找到匹配的tab，目标code: $targetCode")
        } else {
            LogUtils.d("找到目标tab，索引: $targetIndex, code: $targetCode")
        }
        //Tab联动ViewPager
        TabLayoutMediator(
            tabLayout,
            mBinding.viewPager
        ) { tab, position ->
            tab.text = rankings[position].name
            // The name is set both as the tab's text and on the custom view's tab_text, and only
            // tab_text is touched by the style extensions.
            tab.setCustomView(R.layout.collection_game_tab_view)
            tab.customView?.findViewById<TextView>(R.id.tab_text)?.text = rankings[position].name
            // At attach time only the target tab gets the selected style, coloured by its
            // ranking's labelColor; updateTabStyles later restyles the tabs from the actual
            // selection.
            if (position == targetIndex) {
                tab.applySelectedTabStyle(rankings[position].extraConfig?.memberGameCollectionConfig?.labelColor)
            } else {
                tab.applyUnselectedTabStyle()
            }
        }.attach()

        tabLayout.apply {
            // Added before selectTab, so selecting a tab other than the current one reaches this
            // listener.
            addOnTabSelectedListener(GameRankingTabListener(this@SelectedGamesCollectionActivity))

            // Read before selectTab: attach already selects the tab of the pager's current item,
            // so this is true when the target is that tab.
            val alreadySelected = selectedTabPosition == targetIndex
            // 先选中Tab（触发onTabSelected）
            selectTab(getTabAt(targetIndex))

            // A tab that attach had already selected is only reselected, which the listener
            // does not report, so it is reported here.
            if (alreadySelected) rankings.getOrNull(targetIndex)?.let { reportRankingSelected(it) }  // 上报选中榜单
        }

        LogUtils.d("已设置 ${rankings.size} 个Tab页面")
    }

    /**
     * 延迟100ms后在主线程更新所有Tab样式
     */
    fun refreshTabStylesDelayed() {
        // The restyle is posted to the main looper with a 100 ms delay, so it runs after the
        // current message and reads whatever selection stands at that point.
        Handler(Looper.getMainLooper()).postDelayed({ updateTabStyles() }, 100L)
    }

    /**
     * 公共方法：上报榜单选择事件
     */
    fun reportRankingSelected(ranking: GameRanking) {
        // Example: with no parent id extra and a null name, first_level_id is "-1" and
        // first_level_name is the default title; the third-level fields are sent as empty strings.
        EventReporter.reportWithParams(
            ReportEvent.RANK_EX,
            mapOf(
                "first_level_id" to "${parentRankingId}",
                "first_level_name" to "${parentRankingName ?: "精选游戏合集" }",
                "second_level_id" to "${ranking.rankingId}",
                "second_level_name" to ranking.name,
                "third_level_id" to "",
                "third_level_name" to ""
            )
        )
    }

    /**
     * 公共方法：更新所有Tab样式
     */
    fun updateTabStyles() {
        // selectedTabPosition is -1 when no tab is selected, and then every tab gets the
        // unselected style.
        val selectedPosition = mBinding.tabLayout.selectedTabPosition
        for (i in 0 until rankings.size) {
            // Requires a tab at every index below rankings.size, which holds after setupTabs,
            // since attach creates one tab per ranking.
            val tab = mBinding.tabLayout.getTabAt(i)
            if (selectedPosition == i) {
                // 选中Tab样式
                tab!!.applySelectedTabStyle(rankings[selectedPosition].extraConfig?.memberGameCollectionConfig?.labelColor)
            } else {
                // 未选中Tab样式
                tab!!.applyUnselectedTabStyle()
            }
        }
    }

    /**
     * 应用选中Tab样式
     */
    fun TabLayout.Tab.applySelectedTabStyle(selectedTabColor: String?) {
        val customView = this.customView
        // Example: a labelColor of "#FF5722" is used as given. A null value, "", or a string that
        // parseColor rejects, such as "red1", falls back to unselectedTabColor, so the selected
        // tab then looks like the others.
        val resolvedColor = if (selectedTabColor.isNullOrEmpty()) {
            Color.parseColor(unselectedTabColor)
        } else {
            try {
                Color.parseColor(selectedTabColor)
            } catch (e: Exception) {
                Color.parseColor(unselectedTabColor)
            }
        }

        val tvText = customView?.findViewById<TextView?>(R.id.tab_text)
        // A new rounded 4 dp background is built on each call, so no two tabs share one drawable.
        val drawable = GradientDrawable().apply {
            setColor(resolvedColor)
            cornerRadius = SizeUtils.dp2px(4f).toFloat()
        }
        // Text color and size are the same in both styles, so only this background color shows
        // which tab is selected.
        tvText?.background = drawable

        // 设置选中颜色
        tvText?.setTextColor(Color.parseColor("#FFFFFF"))
        tvText?.textSize = 14f

        LogUtils.d("应用选中样式 - 背景色: ${Integer.toHexString(resolvedColor)}, 文本: ${text}")
    }

    /**
     * 应用未选中Tab样式
     */
    fun TabLayout.Tab.applyUnselectedTabStyle() {
        // Same as applySelectedTabStyle, except the background always comes from
        // unselectedTabColor with no fallback parse.
        val customView = this.customView
        val tvText = customView?.findViewById<TextView?>(R.id.tab_text)

        val resolvedColor = Color.parseColor(unselectedTabColor)
        val drawable = GradientDrawable().apply {
            setColor(resolvedColor)
            cornerRadius = SizeUtils.dp2px(4f).toFloat()
        }
        tvText?.background = drawable

        // 设置未选中颜色
        tvText?.setTextColor(Color.parseColor("#FFFFFF"))
        tvText?.textSize = 14f

        LogUtils.d("应用未选中样式 - 背景色: ${Integer.toHexString(resolvedColor)}, 文本: ${text}")
    }

}
