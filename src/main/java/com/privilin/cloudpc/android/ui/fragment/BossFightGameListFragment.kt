/*
 * Shows a Boss-fight game list in a RecyclerView grouped by first letter, with a side letter
 * index, a floating letter title and scroll-driven effects. initData registers the observer and
 * calls loadBossGameList; each result is turned into a flat row list, a letter list and a header
 * index map on Dispatchers.Default, then copied into the fragment's fields and the adapter on the
 * main thread. While the list scrolls, the listener fades the header background, posts past-screen
 * events and moves the floating title; when scrolling stops, it reports exposure and corrects the
 * title. onCreateView sets the binding and view model that everything else reads, and EventBus
 * events arrive only between onStart and onStop.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.BossAd
import com.privilin.cloudpc.android.network.entity.BossGameListData
import com.privilin.cloudpc.android.network.entity.BossGameListInfo
import com.privilin.cloudpc.android.network.entity.HomeLogData2
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.BossFightDetailActivity
import com.privilin.cloudpc.android.ui.BossViewModel
import com.privilin.cloudpc.android.ui.adapter.BossGameListAdapter
import com.privilin.cloudpc.android.utils.PinyinUtils
import com.privilin.cloudpc.android.widget.LetterIndexView
import com.privilin.cloudpc.android.widget.LetterPopupWindow
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.FragmentBossGamelistBinding
import app.event.PageSelectEvent
import app.event.ScrollPastScreenHeightEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.GsonUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * List rows are BossGameListInfo entries tagged by itemTypes: 4 holds the fee tips, 3 the ads, 0 a
 * letter header whose gameName and pinyin are both the letter, 1 a game, and 2 an extra row
 * appended after the data. The helpers below find headers by testing itemTypes == 0.
 */
class BossFightGameListFragment : BaseFragment() {
    /**
     * Height in pixels of the floating tvTitle. It stays 0 until measured, and handleStickyTitle
     * measures again and does nothing while it is still 0.
     */
    private var tvTitleHeight : Int = 0
    private var isViewCreated = false

    /**
     * Both lateinit fields are assigned in onCreateView, so any method that reads them earlier
     * throws.
     */
    private lateinit var mBinding : FragmentBossGamelistBinding

    private lateinit var viewModel : BossViewModel

    /**
     * Scroll distance of 88 dp, in pixels, over which handleScrollEvent fades the header
     * background out.
     */
    private val reTitleHeight : Int = SizeUtils.dp2px(88f)
    /**
     * 是否滑动到页面高度
     */
    private var lastScrollState = false
    /**
     * Last value posted in ScrollPastScreenHeightEvent; ensureDataLoaded posts it again.
     */
    var hasScrolledPastScreen : Boolean = false
    /**
     * Taken from the response's feeTips in the observer.
     */
    private var feeRule : String?= null
    private var hasInitializedData = false

    /**
     * Page index from the arguments. It is -1 when the key is absent and null when there are no
     * arguments at all; reporting and scroll-to-top act on every value except -1.
     */
    private val fragmentPos : Int? by lazy {
        arguments?.getInt("fragmentPos",-1)
    }
    /**
     * Top offset in dp. initView converts it with dp2px and applies it only when it is positive.
     */
    private val topMargin : Int by lazy {
        arguments?.getInt("top",0) ?: 0
    }
    companion object {
        const val FROM = "Home_boss"
        /**
         * Stores the position and top offset in the arguments bundle; the default top of 0 leaves
         * the refresh layout's margin unchanged.
         */
        fun newInstance(fragmentPos : Int , top : Int = 0): BossFightGameListFragment {
            val args = Bundle()
            args.putInt("fragmentPos",fragmentPos)
            args.putInt("top",top)
            val fragment = BossFightGameListFragment()
            fragment.arguments = args
            return fragment
        }

        /** The handler's callback (GameListMessageHandler): any message closes the letter popup. */
        @JvmStatic
        fun dismissPopupOnMessage(fragment: BossFightGameListFragment, message: Message): Boolean {
            // Returning true marks the message as handled, so the Handler does not pass it on.
            if (fragment.popWindow.isShowing) {
                fragment.popWindow.dismiss()
            }
            return true
        }
    }


    /**
     * 数据集合
     */
    private val letterList : MutableList<String> = mutableListOf()
    /**
     * Flat row list that backs the adapter; it is rebuilt in full on each response.
     */
    private val contentList : MutableList<BossGameListInfo> = mutableListOf()
    private lateinit var listGameAdapter : BossGameListAdapter
    /**
     * Letter currently shown in tvTitle. It is compared before each update, so the text and the
     * index view change only when the letter does.
     */
    private var currentStickyLetter: String = ""
    /**
     * Messages are handled on the main looper, so the popup is dismissed on the UI thread.
     */
    private val handler : Handler = Handler(Looper.getMainLooper(), GameListMessageHandler(this, 0))

    /**
     * Letters 'A'..'Z'; a name whose first letter falls outside this set is grouped under "#".
     */
    private val allLetters = ('A'..'Z').toSet()
    /**
     * Maps each header letter to its row position in contentList; the letter index uses it to jump
     * to a group.
     */
    private val indexMap : MutableMap<String, Int> = mutableMapOf()

    private lateinit var statePageManager : StatePageManager
    private lateinit var popWindow : LetterPopupWindow
    /** Posted once the title is laid out (FragmentTaskRunnable 0). */
    fun updateTitleHeight() {
        // Read after layout so that the height is non-zero; before layout getHeight returns 0.
        tvTitleHeight = mBinding.tvTitle.getHeight()
    }

    fun initItemClickListener() {
    }

    // 找到当前位置之前最近的title位置
    private fun findPreviousHeaderPosition(currentPos : Int) : Int {
        // Walks back from the row just above currentPos and returns the first header found, or -1
        // when there is none above. With headers at 2 and 7, a currentPos of 7 gives 2.
        val dataList = listGameAdapter.gameList
        for (i in currentPos - 1 downTo 0) {
            if (dataList[i].itemTypes == 0) {
                return i
            }
        }
        return -1 // 没有找到
    }

    // 数据处理结果的数据类
    data class ProcessedGameData(
        val contentList : List<BossGameListInfo>,
        val letterList : List<String>,
        val indexMap : Map<String, Int>
    )

    private fun handleScrollEvent() {
        /**
         * reTitleHeight comes from a fixed dp value, so this guard only stops a zero or negative
         * pixel result.
         */
        if (reTitleHeight <= 0) return

        /**
         * computeVerticalScrollOffset is the total distance scrolled in pixels, not the first
         * visible row.
         */
        val scrollY = mBinding.recycler.computeVerticalScrollOffset()
        val recyclerHeight = mBinding.recycler.height

        /**
         * Fade fraction clamped to 0..1. With reTitleHeight at 264 px, a scrollY of 132 gives 0.5
         * and a background alpha of 0.5; anything past 264 px gives alpha 0.
         */
        val progress = if (reTitleHeight > 0) {
            (scrollY / reTitleHeight.toFloat()).coerceIn(0f, 1f)
        } else {
            LogUtils.d("--BossFightFragment reTitleHeight is 0, using default calculation")
            0f
        }
        mBinding.bgHomeEdit.alpha = 1 - progress

        /**
         * "Past screen" means the list has scrolled further than its own height. The event is
         * posted only when this state flips, not on every scroll callback.
         */
        val newScrollState = scrollY > recyclerHeight
        if(newScrollState != lastScrollState) {
            hasScrolledPastScreen = newScrollState
            // A null fragmentPos is sent as 0, so the receiver always gets a page index.
            EventBus.getDefault().post(ScrollPastScreenHeightEvent(hasScrolledPastScreen,fragmentPos ?: 0))
            lastScrollState = newScrollState
        }

    }

    /**
     * 处理粘性title的逻辑
     * @param isScrollingUp 是否向上滑动
     */
    private fun handleStickyTitle(isScrollingUp: Boolean) {
        // Places and labels the floating letter title from the visible rows. It picks a header to
        // track and measures how far that header sits below the list top. Then it slides the title
        // up as the header pushes it, resets the slide, or hides the title over the fee and ads
        // rows. The text changes only when the header is at or above the top, or while the header
        // pushes the title during an upward scroll.
        if (tvTitleHeight <= 0) {
            tvTitleHeight = mBinding.tvTitle.height
            if (tvTitleHeight <= 0) return
        }

        // GridLayoutManager extends LinearLayoutManager, so this cast succeeds for the manager set
        // in initView.
        val layoutManager = mBinding.recycler.layoutManager as? LinearLayoutManager ?: return
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // Both positions are -1 (NO_POSITION) when no rows are laid out.
        if (firstVisible < 0 || lastVisible < 0) return

        val currentList = listGameAdapter.gameList

        var letter = ""

        var stickyHeaderPos = -1

        // 1. 优先从当前可视区域中查找第一个标题
        if (firstVisible <= lastVisible) {
            // The first header inside the visible range wins. When the view shows the end of group
            // A and the start of group B, B's header is tracked.
            for (i in firstVisible..lastVisible) {
                if (i < currentList.size && currentList[i].itemTypes == 0) {
                    stickyHeaderPos = i
                    letter = currentList[i].pinyin ?: ""
                    break
                }
            }
        }

        // 2. 如果可视区域没有标题，从 firstVisible 向上回溯查找
        if (stickyHeaderPos == -1) {
            // Used when no header is visible: the nearest header at or above the first visible
            // row, which is the group the top row belongs to.
            for (i in firstVisible downTo 0) {
                if (i < currentList.size && currentList[i].itemTypes == 0) {
                    stickyHeaderPos = i
                    letter = currentList[i].pinyin ?: ""
                    break
                }
            }
        }

        // Nothing changes when no header was found (position -1) or when its view is not laid out.
        val headerView = layoutManager.findViewByPosition(stickyHeaderPos) ?: return
        // The header's offset from the list's top edge; the branches below compare it with the
        // title height.
        val top = headerView.top - mBinding.recycler.top
        var shouldUseRecyclerViewLogic = true //是否用常规的字母逻辑
        when {
            // 1. 当前 header 正在被推走。
            top <= tvTitleHeight && top > 0 -> {
                // With tvTitleHeight at 60, a header at top 40 gives -20. The title moves up 20
                // px, so the incoming header appears to push it out.
                val trans = top - tvTitleHeight
                mBinding.tvTitle.translationY = trans.toFloat()
                // 如果是第一个标题在推动，且用户在向上滑动，隐藏自己
                if (currentStickyLetter == letterList[0] && isScrollingUp
                    && (currentList[firstVisible].itemTypes == 4
                        || currentList[firstVisible].itemTypes == 3)) {
                    // Hides the title when the first group's header pushes it during an upward
                    // scroll while the top row is the fee or ads row, so no letter floats over
                    // those rows.
                    mBinding.tvTitle.visibility = View.INVISIBLE
                }
                // 向上滑动时，标题显示上一个分组的字母
                if (isScrollingUp) {
                    // While scrolling up, the incoming header belongs to the group below, so the
                    // title shows the group above it. That header's gameName holds its letter.
                    val previousHeaderPos = findPreviousHeaderPosition(stickyHeaderPos)
                    if (previousHeaderPos != -1) {
                        letter = currentList[previousHeaderPos].gameName ?: ""
                    }
                }
                // 仅在向上滑动时更新标题内容
                shouldUseRecyclerViewLogic = isScrollingUp
            }
            // 2. 标题在悬浮title下方，不更新标题内容
            top > 0 -> {
                // The header is fully below the title, so the title stays in place and keeps its
                // current letter.
                if (mBinding.tvTitle.translationY != 0f) {
                    mBinding.tvTitle.translationY = 0f
                }
                shouldUseRecyclerViewLogic = false
            }
            // 3. 标题已经在TITLE底端或更远的上方 (top <= 0)
            else -> {
                if (mBinding.tvTitle.translationY != 0f) {
                    mBinding.tvTitle.translationY = 0f
                }
                // Shows the title hidden at 217 again once the first group's header has passed the
                // top while scrolling down.
                if(currentStickyLetter == letterList[0] && !isScrollingUp) {
                    mBinding.tvTitle.visibility = View.VISIBLE
                }
            }
        }
        // 4. 更新 title 内容
        if(shouldUseRecyclerViewLogic && letter != currentStickyLetter) {
            // The letter index view moves together with the title, so both show the same group.
            currentStickyLetter = letter
            mBinding.tvTitle.text = letter
            mBinding.vLetterIndex.setCurrentPosition(letter)
            LogUtils.d("StickyTitle", "滑动中更新tvTitle: ${letter}")
        }
    }

    /**
     * 判断字符串首字符是否为大写字母
     */
    fun isContainLetter(l: String): Boolean {
        // Expects a non-empty string; only its first character is checked against allLetters.
        return allLetters.contains(l[0])
    }

    /**
     * 初始化观察者
     */
    private fun initDataObserver() {
        // Observing with viewLifecycleOwner ties the observer to the view, so it is dropped when
        // the view is destroyed.
        viewModel.bossGameListView.observe(viewLifecycleOwner){ listDataInfo ->
            mBinding.refreshLayout.finishRefresh(true)
            // A null value is treated as a failed load; both branches first end the
            // pull-to-refresh animation.
            if (listDataInfo != null) {
                statePageManager.hideError()
                feeRule = listDataInfo.feeTips

                // Grouping runs on Dispatchers.Default and the result is applied on Main, so the
                // UI lists are only changed on the main thread.
                lifecycleScope.launch {
                    val processedData = withContext(Dispatchers.Default) {
                        processGameListData(listDataInfo)
                    }

                    withContext(Dispatchers.Main) {
                        updateUIWithProcessedData(processedData)
                    }
                }
            }else{
                // 检查适配器是否已初始化，如果已初始化则检查是否有数据
                val hasExistingData = ::listGameAdapter.isInitialized && listGameAdapter.gameList.isNotEmpty()
                // If rows are already shown, a failed refresh keeps them and only shows a toast.
                // If there are none, the error page with a retry button is shown, and its retry
                // calls loadBossGameList.
                if (hasExistingData) {
                    // 如果有旧数据，显示 Toast
                    ToastUtils2.show(StringUtils.getString(R.string.network_off,null))
                } else {
                    // 如果没有数据，显示 StatePage
                    statePageManager.showError(
                        mBinding.errorContent,
                        1,
                        StringUtils.getString(R.string.dialog_login_net_error, null),
                        StringUtils.getString(R.string.refresh, null)
                    )
                }
            }

        }
    }

    /**
     * 在后台线程处理游戏列表数据
     * @param selectData 原始数据
     * @return 处理后的数据结果
     */
    private fun processGameListData(selectData: BossGameListData): ProcessedGameData {
        // Builds the flat row list: an optional fee row, an optional ads row, then a header row
        // for each letter in sorted order, followed by that letter's games. Games without levels
        // of 1 or more are dropped. It also builds the letter-to-header-position map, and the
        // letter list is taken from that map's keys, so letters without games never appear. It
        // sets itemTypes, pinyin and listPos directly on the response's item objects.
        val processedContentList = mutableListOf<BossGameListInfo>()
        // This is a set, so each letter is stored once; the contains check below is only a guard.
        val processedLetterList = mutableSetOf<String>()
        val processedIndexMap = mutableMapOf<String, Int>()

        // 添加FEE RULE类型
        selectData.feeTips?.let { feeTips ->
            processedContentList.add(
                BossGameListInfo(itemTypes = 4, feeTips = feeTips)
            )
        }

        // 添加广告类型
        selectData.ads?.let { ads ->
            if (ads.isNotEmpty()) {
                // Null entries are skipped, and the ads row is added only when the ads list is
                // non-empty.
                val adsList = ArrayList<BossAd>()
                ads.filterNotNull().forEach { ad ->
                    adsList.add(ad)
                }
                processedContentList.add(
                    BossGameListInfo(itemTypes = 3, ads = adsList)
                )
            }
        }

        // 按拼音首字母分组游戏列表
        val groupedData = mutableMapOf<String, MutableList<BossGameListInfo>>()

        selectData.data?.let { dataList ->
            val filteredList = ArrayList<BossGameListInfo?>(dataList)

            filteredList.forEach { item ->
                val levels = item?.levels
                // levels is converted with toInt, so a game appears only with levels of 1 or more.
                // Null items and null levels are skipped.
                if (item != null && levels != null && levels.toInt() > 0) {
                    item.itemTypes = 1
                    // A name is filed under its letter only when the name is non-empty and the
                    // returned first letter is in A–Z. For example, a name whose first letter
                    // comes back as a digit goes under "#".
                    val pinyin = PinyinUtils.getFirstLetter(item.gameName)
                    if(item.gameName?.isNotEmpty() == true &&
                        isContainLetter(pinyin)) {
                        item.pinyin = pinyin
                        if (!processedLetterList.contains(pinyin)) {
                            processedLetterList.add(pinyin)
                        }

                        if (!groupedData.containsKey(pinyin)) {
                            groupedData.put(pinyin, mutableListOf())
                        }
                        // Within a group, games keep the order they had in the response.
                        groupedData[pinyin]?.add(item)
                    } else {
                        item.pinyin = "#"
                        if(!processedLetterList.contains("#")) {
                            processedLetterList.add("#")
                        }
                        if (!groupedData.containsKey("#")) {
                            groupedData.put("#", mutableListOf())
                        }
                        groupedData["#"]?.add(item)
                    }
                }
            }

            // 按字母顺序排序拼音列表，确保#在最后
            val sortedPinyinList = processedLetterList.sortedWith { letter1, letter2 ->
                when {
                    // Puts "#" after every letter and otherwise sorts by string order, so
                    // {"#","C","A"} becomes A, C, #.
                    letter1 == "#" && letter2 == "#" -> 0

                    letter1 == "#" -> 1

                    letter2 == "#" -> -1
                    else -> letter1.compareTo(letter2)
                }
            }

            // 将排序后的数据添加到最终列表
            sortedPinyinList.forEach { pinyin ->
                processedContentList.add(
                    BossGameListInfo(gameName = pinyin, itemTypes = 0, pinyin = pinyin)
                )

                // listPos restarts at 0 in every group; PadItemDecoration uses whether it is even
                // or odd to choose the column margins.
                groupedData[pinyin]?.let { items ->
                    items.forEachIndexed { pos, item ->
                        item.listPos = pos
                        processedContentList.add(item)
                    }
                }
            }
        }

        // 创建索引映射
        processedContentList.forEachIndexed { index, item ->
            if(item.itemTypes == 0) { // 只为标题类型项创建索引
                // Only header rows get an entry, keyed by their letter. With both a fee row and an
                // ads row present, the first header sits at position 2, so group A gives
                // indexMap["A"] = 2.
                item.gameName?.let {
                    if (it.length > 0) {
                        processedIndexMap[it] = index
                    }
                }
            }
        }

        // mutableMapOf keeps insertion order, so the keys come out in sorted header order and
        // letterList matches the order of the groups on screen.
        return ProcessedGameData(
            contentList = processedContentList,
            letterList = processedIndexMap.keys.toList(),
            indexMap = processedIndexMap
        )
    }

    /**
     * 在主线程更新UI
     * @param data 处理后的数据
     */
    private fun updateUIWithProcessedData(data: ProcessedGameData) {
        // 更新数据结构
        contentList.clear()
        // The fields are cleared and refilled rather than replaced, so other references to them in
        // the fragment keep pointing at the current data.
        contentList.addAll(data.contentList)

        letterList.clear()
        letterList.addAll(data.letterList)

        indexMap.clear()
        indexMap.putAll(data.indexMap)

        // 更新UI
        mBinding.vLetterIndex.setDefaultLetters(letterList)
        if (letterList.isNotEmpty())
            mBinding.vLetterIndex.visibility = View.VISIBLE
        // Selects the first letter, which is the group at the top of the list.
        if (letterList.isNotEmpty()) {
            mBinding.vLetterIndex.setCurrentPosition(letterList[0])
        }
        mBinding.vLetterIndex.updateHeight()

        // 更新适配器
        listGameAdapter.gameList = contentList
        // The extra itemTypes 2 row is added only when there are at least two rows, and it goes
        // into the adapter's list after that list is assigned.
        if (contentList.size > 1) {
            listGameAdapter.gameList.add(
                BossGameListInfo(itemTypes = 2)
            )
        }
        listGameAdapter.notifyDataSetChanged()
        // Registers a one-shot layout listener, so exposure is reported after the new rows are
        // laid out.
        setDataAddListener()
    }

    /**
     *  数据埋点
     */
    private fun reportExploreData() {
        (mBinding.recycler.layoutManager as? androidx.recyclerview.widget.GridLayoutManager)?.let { gridLayoutManager ->
            val firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition()
            // Reports only when the visible range lies inside the list. A last position of 0, with
            // at most one row laid out, is skipped too.
            if (listGameAdapter.gameList.size > lastVisibleItemPosition && firstVisibleItemPosition >= 0 && lastVisibleItemPosition > 0) {
                // slice includes both ends, so rows 3..6 give four entries.
                val recommendList = listGameAdapter.gameList.slice(firstVisibleItemPosition..lastVisibleItemPosition)

                val gameLists : MutableList<HomeLogData2> = mutableListOf()
                if(recommendList.isNotEmpty()) {
                    for(i in recommendList.indices) {
                        val bean = recommendList[i]
                        val logicGameId = bean.logicGameId
                        // Rows without a positive logicGameId are left out, and the event is sent
                        // only when at least one row remains.
                        if(logicGameId != null && logicGameId > 0L) {
                            gameLists.add(
                                HomeLogData2(
                                    logicGameId.toString(),
                                    bean.gameName,
                                    "首页",
                                    "Boss战",
                                    "",
                                    "",
                                    ""
                                )
                            )
                        }
                    }
                    if (gameLists.isNotEmpty()) {
                        // The visible games are sent as one JSON array under the "gameList" key,
                        // with from set to "Home_boss".
                        EventReporter.reportWithExtend(
                            ReportEvent.A_GAME_EX.apply { from = FROM },
                            "gameList",
                            GsonUtils.toJson(gameLists)
                        )
                    }
                }
            }
        }
    }

    /**
     * 切到前台执行
     */
    override fun onVisible() {
        // Reports the page switch for every position except -1; a null position is sent as the
        // text "null".
        if (fragmentPos == null || fragmentPos != -1) {
            val map: MutableMap<String, String> = mutableMapOf()
            map["position"] = fragmentPos.toString()
            // 上报boss战列表切换
            EventReporter.reportWithParams(ReportEvent.NEW_HOME_BOSS_EX, map)
        }
    }

    /**
     * 监听，用于数据添加进来后的统计
     */
    fun setDataAddListener() {
        // 添加布局监听，布局完成后上报曝光数据
        mBinding.recycler.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes it fire once per setDataAddListener call
                // instead of on every later layout.
                mBinding.recycler.viewTreeObserver.removeOnGlobalLayoutListener(this)
                reportExploreData()
            }
        })
    }

    /**
     * Sets up the views. Pull-down refresh and retry both reload through the view model. The grid
     * gives one span to each game row and the full width to other rows. Item clicks open the
     * detail screen and send a report. The letter index scrolls to headers and shows a floating
     * letter popup. The scroll listener drives the fade, the past-screen events and the floating
     * title while scrolling, then reports exposure and checks the title when scrolling stops.
     */
    override fun initView() {
        // 设置顶部边距
        if (topMargin > 0) {
            mBinding.refreshLayout.setTopMargin(SizeUtils.dp2px(topMargin.toFloat()))
        }

        statePageManager = StatePageManager(requireContext())
        statePageManager.setOnRetryClickListener {
            viewModel.loadBossGameList()
        }
        mBinding.refreshLayout.setOnRefreshListener(MultiCallbackListener(this, 0))
        // Only pull-down refresh is used, and it reloads the whole list each time.
        mBinding.refreshLayout.setEnableLoadMore(false)
        // 动态获取 tvTitleHeight
        mBinding.tvTitle.post(FragmentTaskRunnable(this, 0))

        // Pads get two columns so games sit side by side; on phones every row takes one column.
        val spanCount = if (AppDeviceUtils.isPad) 2 else 1
        val manager = GridLayoutManager(requireActivity(), spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // getSpanCount reads the adapter's list, so the adapter must be set at 537
                    // before the first layout.
                    return getSpanCount(position)
                }
            }
        }
        mBinding.recycler.apply {
            layoutManager = manager
            listGameAdapter = BossGameListAdapter(requireActivity(), lifecycleScope)
            adapter = listGameAdapter
        }
        listGameAdapter.itemClickListener = object : BossGameListAdapter.OnItemClickListener2 {
            // Opens the detail screen for the clicked game, then reports the click with from set
            // to "Home_boss".
            override fun onItemClick(info : BossGameListInfo) {
                // 跳转到Boss详情页
                info?.let { bossInfo ->
                    BossFightDetailActivity.start(requireActivity(), bossInfo.logicGameId!!)

                    // 上报点击事件
                    val homeLogData = HomeLogData2(info.logicGameId.toString(), info.gameName,
                        StringUtils.getString(R.string.title_1080p, null), "首页", "Boss战", "", "")
                    EventReporter.reportWithExtend(
                        ReportEvent.A_GAME_CLICK.apply { from = FROM },
                        "gameInfo",
                        GsonUtils.toJson(homeLogData)
                    )
                }
            }
        }
        if (isPad) {
            mBinding.recycler.addItemDecoration(PadItemDecoration())
        }
        mBinding.vLetterIndex.setOnStateChangeListener(object : LetterIndexView.OnStateChangeListener {
            override fun onDissmissPop() {
                // The popup closes 300 ms after the finger leaves, through the handler message
                // that dismissPopupOnMessage handles.
                handler.sendEmptyMessageDelayed(0, 300)
            }

            override fun onShowPop(motionEvent: MotionEvent?, letter: String?) {
                //当手指按下，弹出弹窗
                val location = IntArray(2)
                mBinding.vLetterIndex.getLocationOnScreen(location)
                // The popup's x position is 77 dp to the left of the screen's right edge.
                val xOff: Int = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(77f)
                // Centres the popup on the touched letter. Cell height is the index height divided
                // by the letter count, using integer division. With a height of 520 and 26
                // letters, cells are 20 px, so letter position 3 lands at location[1] + 60 + 10.
                val yOff = (location[1] + (mBinding.vLetterIndex.height / mBinding.vLetterIndex.getLetterSize()) * mBinding.vLetterIndex.getLetterPosition(letter) + (mBinding.vLetterIndex.height / mBinding.vLetterIndex.getLetterSize()) / 2)

                popWindow.showAtLocation(requireActivity().window.decorView,letter, xOff, yOff)
            }

            override fun onStateChange(width: Int, height: Int, itemHeight: String, position: Int, vargs: MotionEvent?) {
                // itemHeight holds the letter key here; letters without a header in indexMap are
                // ignored.
                if (indexMap[itemHeight] == null) {
                    return
                }
                // An offset of 0 puts the group header at the very top of the list.
                val position = indexMap[itemHeight]!!
                (mBinding.recycler.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
            }
        })
        initItemClickListener()

        popWindow = LetterPopupWindow(requireActivity())

        mBinding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Work that needs only the final position runs once the scroll settles: exposure
            // reporting, and a check that sets the letter again from the first visible row.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // 当滑动完成时，进行标题校验
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滑动停止时上报曝光数据
                    reportExploreData()

                    // 滑动停止后的标题校验
                    validateStickyTitleAfterScroll()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                handleScrollEvent()
                // dy < 0 视为向上滑动
                val isScrollingUp = dy < 0
                // A negative dy means the content moved down, which is treated as scrolling toward
                // the top.
                handleStickyTitle(isScrollingUp)
            }
        })
    }

    /** Pull-down refresh (MultiCallbackListener 0). */
    fun refreshData(refreshLayout: SmartRefreshLayout) {
        // The observer ends the refresh animation when the result arrives.
        viewModel.loadBossGameList()
    }

    private fun initLazyData() {

    }

    /**
     * 滑动停止后的标题校验，确保最终状态正确
     */
    private fun validateStickyTitleAfterScroll() {
        // Corrects the floating title once scrolling has stopped. It hides the title over the fee
        // and ads rows; otherwise it shows the letter of the first visible row. Unlike
        // handleStickyTitle, it does not move the letter index view.
        if (listGameAdapter.gameList.isEmpty()) return

        val layoutManager = mBinding.recycler.layoutManager as? LinearLayoutManager ?: return
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()

        if (firstVisiblePosition < 0) return

        val currentList = listGameAdapter.gameList

        // 查找当前应该显示的标题
        var correctLetter = ""
        val carrierPos = firstVisiblePosition
        // Over the fee row (4) or the ads row (3), the title is hidden and its text is kept.
        if (currentList[carrierPos].itemTypes != 4 && currentList[carrierPos].itemTypes != 3) {
            mBinding.tvTitle.visibility = View.VISIBLE
        } else {
            mBinding.tvTitle.visibility = View.INVISIBLE
            return
        }
        // 1. 取首个可见项所属的字母
        var searchStartPos = -1
        for (i in carrierPos downTo 0) {
            if (i < currentList.size) {
                // The first row checked is the first visible row itself; for a header or a game,
                // its pinyin is the group letter.
                correctLetter = currentList[i].pinyin ?: ""
                searchStartPos = i
                break
            }
        }

        // 2. 如果没找到，向后查找标题
        if (searchStartPos == -1) {
            for (i in firstVisiblePosition until currentList.size) {
                if (i < currentList.size && currentList[i].itemTypes == 0) {
                    correctLetter = currentList[i].pinyin ?: ""
                    break
                }
            }
        }

        // 使用校验后的字母更新显示
        if (correctLetter.isNotEmpty() && correctLetter != currentStickyLetter) {
            // An empty letter leaves the current title unchanged.
            LogUtils.d("StickyTitle", "滑动停止后校验: 当前显示=${currentStickyLetter}, 应该显示=${correctLetter}")
            currentStickyLetter = correctLetter
            mBinding.tvTitle.text = correctLetter
        }
    }

    /**
     * Starts the first load after registering the observer, then sends two exposure events: the
     * position event, skipped for -1, and BOSS_PAGE_EX for every instance.
     */
    override fun initData() {
        initDataObserver()

        viewModel.loadBossGameList()
        
        // 上报Boss页面曝光事件
        if (fragmentPos == null || fragmentPos != -1) {
            val params = mutableMapOf<String, String>()
            params["position"] = fragmentPos.toString()
            // 上报boss战列表切换
            EventReporter.reportWithParams(ReportEvent.NEW_HOME_BOSS_EX, params)
        }
        
        // 上报Boss页面曝光事件（所有Fragment都上报）
        EventReporter.report(ReportEvent.BOSS_PAGE_EX)
    }

    fun ensureDataLoaded() {
        // Needs a live view; onDestroyView clears isViewCreated.
        if (!hasInitializedData && isViewCreated) {
            initLazyData()
        }
        // Posts the current past-screen state again, so the receiver matches this page whenever it
        // is brought forward.
        EventBus.getDefault().post(ScrollPastScreenHeightEvent(hasScrolledPastScreen, fragmentPos ?: 0))
    }

    override fun isViewpage2() : Boolean {
        return true
    }

    override fun onViewCreated(view : View , savedInstanceState : Bundle?) {
        super.onViewCreated(view , savedInstanceState)
        isViewCreated = true
        LogUtils.d("wangwuPos", "屏幕总dp:${SizeUtils.px2dp(
            ScreenUtils.getScreenWidth().toFloat()
        )}")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : PageSelectEvent) {
        // Only the page whose position equals HomeFragment.pageSelectPos scrolls back to the top.
        if (HomeFragment.pageSelectPos == fragmentPos) {
            //切换列表到首位置
            if (fragmentPos == null || fragmentPos != -1) {
                mBinding.recycler.smoothScrollToPosition(0)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so PageSelectEvent is not received while the fragment is
        // stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    fun getSpanCount(position: Int): Int {
        // Game rows (1) take one span; every other row takes the full width, which is 2 on pads
        // and 1 otherwise.
        val layout = listGameAdapter.gameList[position]
        if(layout.itemTypes == 1) return 1
        return if(AppDeviceUtils.isPad) {
            2
        } else 1
    }

    fun setLayoutManager(isPad : Boolean) {
        // Sets the flag on the adapter and rebinds every row.
        listGameAdapter.isPad = isPad
        listGameAdapter.notifyDataSetChanged()
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        // Passes whether the new orientation is portrait as the adapter's isPad flag.
        setLayoutManager(newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT)
    }

    override fun onCreateView(inflater : LayoutInflater , container : ViewGroup? ,
        savedInstanceState : Bundle?) : View {
        // The view model is scoped to this fragment, so it is retained across configuration
        // changes.
        val viewModel = ViewModelProvider(this@BossFightGameListFragment)[BossViewModel::class.java]
        this@BossFightGameListFragment.viewModel = viewModel
        // Inflate the layout for this fragment
        mBinding = FragmentBossGamelistBinding.inflate(inflater, container)
        return mBinding.root
    }

    override fun onDestroyView() {
        // Closes every dialog tracked by DialogManager when the view goes away.
        DialogManager.dismissAll()
        // Resets the flags so ensureDataLoaded waits for the next onViewCreated.
        hasInitializedData = false
        isViewCreated = false
        super.onDestroyView()
    }


    /**
     * Adds pad-only spacing to game rows. An even listPos is the left column, with margins of 24
     * dp left and 10 dp right; an odd listPos is the right column, with 10 dp left and 28 dp
     * right. Because listPos restarts in each group and headers span the full width, the first
     * game of each group lands in the left column.
     */
    inner class PadItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // getChildAdapterPosition returns -1 for a view being removed, and the range check
            // skips it.
            val position = parent.getChildAdapterPosition(view)
            if (position >= 0 && position < listGameAdapter.gameList.size) {
                val viewType = listGameAdapter.getItemViewType(position)
                if (viewType == 1) {
                    if (listGameAdapter.gameList[position].listPos % 2 == 0 ){
                        outRect.left = SizeUtils.dp2px(24.0f)
                        outRect.right = SizeUtils.dp2px(10.0f)
                    } else {
                        outRect.left = SizeUtils.dp2px(10.0f)
                        outRect.right = SizeUtils.dp2px(28.0f)
                    }
                }
            }
        }
    }

}
