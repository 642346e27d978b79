/*
 * Shows a game list grouped under A–Z and "#" section headers, with a sticky section title above
 * the list and a side letter index for jumping between sections. Game data observed from the
 * activity-scoped PCViewModel is regrouped on an IO thread by processGameListData, and
 * updateUIWithProcessedData then moves it into the adapter, the letter bar and indexMap on the
 * main thread. While the list moves, handleStickyTitle keeps the sticky title in step. When
 * scrolling stops or after a letter jump, validateStickyTitleAfterScroll corrects it. Both compare
 * against currentStickyLetter so unchanged titles are not rewritten. onCreateView sets viewModel
 * and mBinding, and the other methods read both, so they must already exist.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.SameScreenGameInfo
import com.privilin.cloudpc.android.ui.gameListCoroutine
import com.privilin.cloudpc.android.ui.PCViewModel
import com.privilin.cloudpc.android.ui.adapter.SameScreenGameAdapter
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.PinyinUtils
import com.privilin.cloudpc.android.widget.LetterIndexView
import com.privilin.cloudpc.android.widget.LetterPopupWindow
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.GameListTeamFragmentBinding
import app.event.JumpRoomListEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.privilin.cloudpc.android.ui.fragment.MultiCallbackListener
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class TeamGameListFragment : BaseFragment(), AppBarLayout.OnOffsetChangedListener {
    lateinit var popWindow: LetterPopupWindow
    /**
     * Section letters in first-seen order, copied from each processing result; they are passed to
     * the letter bar.
     */
    private var letterList = mutableListOf<String>()
    /**
     * Sorted headers and games for the adapter; after each update it also gets the footer item.
     */
    private var contentList = mutableListOf<SameScreenGameInfo>()
    /**
     * The letter the sticky title shows now; it is compared before each update so the same text is
     * not set again.
     */
    private var currentStickyLetter: String = ""
    private lateinit var viewModel: PCViewModel
    /**
     * Only uppercase ASCII A–Z count as section letters; anything else, lowercase included, ends
     * up under "#".
     */
    private val allLetters: Set<Char> = ('A'..'Z').toSet()

    /**
     * Values stored in each item's itemTypes; the span lookup and the header searches tell
     * headers, games and the footer apart by them.
     */
    object ItemTypes {
        const val ITEM_TYPE_HEADER = 0
        const val ITEM_TYPE_CONTENT = 1
        const val ITEM_TYPE_FOOT   = 2
    }

    /**
     * Maps a section letter to the adapter position of its header row, e.g. after sorting headers
     * A at 0 and B at 2 give {A=0, B=2}; the letter bar scrolls by it.
     */
    val indexMap: MutableMap<String, Int> = mutableMapOf()
    /**
     * Survives recreation through onSaveInstanceState and is restored in onCreateView, defaulting
     * to 0.
     */
    var parentTabIndex = 0

    private lateinit var statePageManager: StatePageManager
    private lateinit var mBinding: GameListTeamFragmentBinding
    private lateinit var letterIndexAdapter: SameScreenGameAdapter
    private lateinit var createRoomClickListener: SameScreenGameAdapter.OnItemClickListener2

    /** Posted once the title is laid out (FragmentTaskRunnable 5). */
    fun measureTitleHeight() {
        // 更新tvTitleHeight
        tvTitleHeight=mBinding.titleText.height
    }

    companion object {
        fun newInstance() = TeamGameListFragment()

        /** The handler's callback (GameListMessageHandler): any message closes the letter popup. */
        @JvmStatic
        fun handleDismissPopMessage(fragment: TeamGameListFragment, message: Message): Boolean {
            // Dismisses only when the popup is showing; returning true marks the message as
            // handled.
            if (fragment.popWindow.isShowing) fragment.popWindow.dismiss()
            return true
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onVisible() {
        // Reports the list exposure with a fixed source tag each time the fragment becomes
        // visible.
        val event = ReportEvent.GROUPPLAYLIST_EX
        event.from = "PC->Groupgame_gamelist"
        EventReporter.reportWithParams(event, null)
    }

    override fun initView() {
        // 初始化StatePageManager
        statePageManager = StatePageManager(requireContext())
        // Retry hides the state pages and reloads through initData.
        statePageManager.setOnRetryClickListener {
            // 点击重试按钮时重新请求数据
            initData()
        }

        // 延迟测量标题高度，确保布局已完成
        mBinding.titleText.post(FragmentTaskRunnable(this, 5))

        createRoomClickListener = object: SameScreenGameAdapter.OnItemClickListener2 {
            override fun onItemClickJoin(info:SameScreenGameInfo?) {
                //把已经定义的 gameId 赋值给其
                PcGameManager.pendingCode = info?.id.toString()
                org.greenrobot.eventbus.EventBus.getDefault().post(
                    JumpRoomListEvent(
                        info!!.title.toString(),
                        info.id.toString()
                    )
                )
                val event = ReportEvent.GROUPPLAYLIST_GAME_CLICK
                event.from = "PC->Groupgame_gamelist"
                // The click report carries the game id as an extended "gameid" field.
                EventReporter.reportWithExtend(event,"gameid", info.id.toString())
            }
        }

        // 创建数据列表
        val nameList = ArrayList<String>()

        // 在索引栏末尾添加#
        mBinding.letterIndex.apply{
            // Inserting at the current letter count appends "#" after the existing letters.
            addLetter(getLetterCount(), "#")
        }

        // 观察数据变化
        viewModel.roomCount.observe(viewLifecycleOwner) {
            // Reads the current game list to decide whether an error page is needed or the shown
            // list can stay.
            val nowInfoList = viewModel.sameScreenGames.value
            if (nowInfoList == null) {
                mBinding.letterIndex.visibility = View.GONE
                mBinding.titleText.visibility = View.GONE
                // -10001 picks error page type 1; any other value, null included, picks type 2.
                if(it != null && it == -10001){
                    statePageManager.showError(mBinding.root, 1)
                } else {
                    statePageManager.showError(mBinding.root, 2)
                }
            }else{
                // A list is already shown, so it stays and only a toast appears; both refresh
                // indicators are closed so the pull gesture does not hang.
                ToastUtils2.show(StringUtils.getString(R.string.network_off))
                mBinding.refreshLayout.finishRefresh(true)
                mBinding.refreshLayout.finishLoadMore(true)
            }
        }

        viewModel.sameScreenGames.observe(viewLifecycleOwner) { groups ->
            if (groups == null) {
                // 没有数据时显示空页面
                mBinding.letterIndex.visibility = View.GONE
                mBinding.titleText.visibility=View.GONE
                val errorMsg = StringUtils.getString(R.string.game_empty)
                // A null list shows error page type 0 with the empty-list text, and the index bar
                // and title are hidden.
                statePageManager.showError(mBinding.root, 0, errorMsg)
            } else {
                // 使用协程处理耗时操作
                lifecycleScope.launch {
                    // 耗时操作在IO线程执行
                    val processedData = withContext(Dispatchers.IO) {
                        // Sorting and header creation run off the main thread; the launch is tied
                        // to the fragment's lifecycleScope, so it is cancelled with the fragment.
                        processGameListData(groups)
                    }
                    // 更新UI在主线程执行
                    withContext(Dispatchers.Main) {
                        // Views and the adapter are touched only here, back on the main thread.
                        updateUIWithProcessedData(processedData)
                    }
                }
            }
        }


        // 初始化RecyclerView布局
        val spanCount = if (AppDeviceUtils.isPad) 2 else 1
        // Two columns on tablets, one on phones.
        val gridLayoutManager = GridLayoutManager(requireActivity(),spanCount)
        gridLayoutManager.spanSizeLookup = object :GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(position: Int): Int {
                // 仅当是 HEADER 或 FOOT 类型时，才占用 spanCount 个单位
                return if (letterIndexAdapter.games[position].itemTypes == ItemTypes.ITEM_TYPE_HEADER || letterIndexAdapter.games[position].itemTypes == ItemTypes.ITEM_TYPE_FOOT) {
                    if (AppDeviceUtils.isPad) 2 else 1
                } else {
                    1
                }
            }
        }
        mBinding.recycler.apply {
            layoutManager = gridLayoutManager
            letterIndexAdapter = SameScreenGameAdapter(requireActivity())
            adapter = letterIndexAdapter
            letterIndexAdapter.listener = createRoomClickListener
        }

        // Created once and reused by onShowPop; onDissmissPop schedules its dismissal.
        popWindow = LetterPopupWindow(requireActivity())
        mBinding.recycler.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Idle is the only point where the final resting position is known, so the title
                // is checked again there.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滑动停止时校验吸顶标题
                    validateStickyTitleAfterScroll()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 数据为空时不处理
                if (letterIndexAdapter.games == null || letterIndexAdapter.games.size == 0) {
                    return
                }
                // Direction decides whether a partly pushed title switches to the previous
                // section.
                val isScrollingUp = dy < 0 // 上滑时dy<0
                handleStickyTitle(isScrollingUp)
            }
        })

        // 添加状态监听，处理LetterIndexView与指示字母RecyclerView联动滑动的效果。
        mBinding.letterIndex.setOnStateChangeListener(object : LetterIndexView.OnStateChangeListener {
            override fun onShowPop(motionEvent: MotionEvent?, letter: String?) {
                val location = IntArray(2)
                mBinding.letterIndex.getLocationOnScreen(location)
                // The popup sits 77 dp left of the screen's right edge.
                val x: Int = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(77f)
                val screenY = location[1]
                val indexHeight = mBinding.letterIndex.height
                // Integer division gives the height of one letter slot, e.g. a 520 px bar with 26
                // letters gives 20 px per letter.
                val letterHeight = indexHeight / mBinding.letterIndex.getLetterSize()
                val letterTopY = screenY + mBinding.letterIndex.getLetterPosition(letter) * letterHeight
                // Slot top plus half a slot centers the popup on the letter, e.g. position 3 with
                // 20 px slots gives screenY + 60 + 10 = screenY + 70.
                val letterPopCenterY = letterTopY + letterHeight / 2

                popWindow.showAtLocation(
                    requireActivity().window.decorView,
                    letter,
                    x,
                    letterPopCenterY
                )
            }

            override fun onStateChange(
                letterIndex: Int,
                letterTopY: Int,
                letter: String?,
                letterBarHeight: Int,
                event: MotionEvent?
            ) {
                val selectedIndex = indexMap[letter]
                // Letters with no header in indexMap leave the list where it is.
                if (selectedIndex != null) {
                    // GridLayoutManager is a LinearLayoutManager, so this cast holds for the
                    // manager set above.
                    val layoutManager = mBinding.recycler.layoutManager as LinearLayoutManager
                    // 滚动到顶部
                    layoutManager.scrollToPositionWithOffset(selectedIndex, 0)

                    // 滚动完成后校验吸顶标题
                    lifecycleScope.launch {
                        // Waits briefly so the layout has moved before the title is checked.
                        delay(200) // 等待滚动完成
                        validateStickyTitleAfterScroll()
                    }
                }
            }

            override fun onDissmissPop() {
                // The delay keeps the popup visible for 300 ms after the finger lifts before the
                // message reaches the handler.
                handler.sendEmptyMessageDelayed(0, 300)
            }

        })

        // 设置刷新监听
        mBinding.refreshLayout.setOnRefreshListener(MultiCallbackListener(this, 6))

        // 设置标题左边距
        mBinding.titleText.let {
            // The cast requires the title to sit directly in a FrameLayout; the margin is 24 dp on
            // tablets and 16 dp on phones.
            val layoutParams = it.layoutParams as FrameLayout.LayoutParams
            layoutParams.leftMargin = if (AppDeviceUtils.isPad) SizeUtils.dp2px(24f) else SizeUtils.dp2px(16f)
            it.layoutParams = layoutParams
        }
    }

    /** Pull-down refresh (MultiCallbackListener 6). */
    fun onRefreshRequested(refreshLayout: com.scwang.smart.refresh.layout.SmartRefreshLayout) {
        // The refresh header is finished with a 600 ms delay before data is requested again.
        mBinding.refreshLayout.finishRefresh(600, false, true)
        initData()
    }

    // 延迟关闭字母弹窗
    private val handler: Handler =
        Handler(Looper.getMainLooper(), GameListMessageHandler(this, 1))

    // 处理后的数据类
    data class ProcessedGameData(
        val contentList: MutableList<SameScreenGameInfo>,
        val letterList: MutableList<String>,
        val indexMap: MutableMap<String, Int>
    )

    // 耗时数据处理方法
    internal fun processGameListData(
        groups: List<SameScreenGameInfo>
    ): ProcessedGameData {
        // A fresh list, so sorting never reorders the observed list itself; the items are the same
        // objects, so their itemTypes and pinyin are still changed in place.
        val originalData = ArrayList<SameScreenGameInfo>()
        originalData.addAll(groups)

        // 创建新的数据列表
        val processedList = mutableListOf<SameScreenGameInfo>()
        val headerItems = mutableListOf<SameScreenGameInfo>()
        val letterSet = mutableListOf<String>()
        val indexMapData = mutableMapOf<String, Int>()

        // 先设置所有item的_type=1
        for (i in originalData.indices) {
            val dataItem = originalData[i]
            // Every incoming item is marked as a game row before its section is chosen.
            dataItem.itemTypes = ItemTypes.ITEM_TYPE_CONTENT
            val firstLetter = PinyinUtils.getFirstLetter(dataItem.title)
            // An empty title never reaches isContainLetter, whose first-character read needs a
            // non-empty string; titles whose first letter is not A–Z fall into "#".
            if (!TextUtils.isEmpty(dataItem.title) && isContainLetter(firstLetter)) {
                dataItem.pinyin = firstLetter
                // One header per distinct letter, created the first time that letter is seen; its
                // title and pinyin are both the letter.
                if (!letterSet.contains(firstLetter)) {
                    letterSet.add(firstLetter)
                    val headerDataItem = SameScreenGameInfo(
                        0, firstLetter, null, null, 0, 0, 0, null, firstLetter, ItemTypes.ITEM_TYPE_HEADER
                    )
                    headerItems.add(headerDataItem)
                }
            } else {
                dataItem.pinyin = "#"
                if (!letterSet.contains("#")) {
                    letterSet.add("#")
                    val headerDataItem = SameScreenGameInfo(
                        0, "#", null, null, 0, 0, 0, null, "#", ItemTypes.ITEM_TYPE_HEADER
                    )
                    headerItems.add(headerDataItem)
                }
            }
            processedList.add(dataItem)
        }

        // 将header添加到列表开头
        processedList.addAll(0, headerItems)

        // 手动实现排序逻辑，确保#排在最后
        val comparator = Comparator<SameScreenGameInfo> { o1, o2 ->
            if (o1.pinyin == "#" && o2.pinyin == "#") return@Comparator 0
            // "#" always sorts after every letter, whatever getFirstLetter returns for it; two "#"
            // items compare equal.
            if (o1.pinyin == "#") return@Comparator 1
            if (o2.pinyin == "#") return@Comparator -1
            return@Comparator PinyinUtils.getFirstLetter(o1.pinyin).compareTo(PinyinUtils.getFirstLetter(o2.pinyin))
        }

        // 使用自定义比较器排序
        processedList.sortWith(comparator)

        // 生成indexMap
        for (index in processedList.indices) {
            val item = processedList[index]
            // Header positions are taken after sorting, so in the example above A maps to 0, B to
            // 2 and # to 4.
            if (item.itemTypes == ItemTypes.ITEM_TYPE_HEADER) {
                indexMapData[item.title!!] = index
            }
        }

        return ProcessedGameData(processedList, letterSet, indexMapData)
    }

    // 更新UI的方法
    internal fun updateUIWithProcessedData(processedData: ProcessedGameData) {
        // 显示索引视图和标题文本
        mBinding.letterIndex.visibility = View.VISIBLE
        mBinding.titleText.visibility = View.VISIBLE

        // 更新UI相关数据
        contentList.clear()
        // Copies into the fragment's own lists rather than keeping the result's lists.
        contentList.addAll(processedData.contentList)
        letterList.clear()
        letterList.addAll(processedData.letterList)
        indexMap.clear()
        indexMap.putAll(processedData.indexMap)

        // 更新UI
        mBinding.letterIndex.setDefaultLetters(letterList)
        // The bar's height is recalculated for the new set of letters.
        mBinding.letterIndex.updateHeight()  // 刷新位置
        // 更新 adapter 数据并显示
        letterIndexAdapter.games = contentList
        // Any game brings its header too, so one game already gives 2 items and gets the footer;
        // only an empty list has no footer.
        if (contentList.size>1) {
            val footDataItem = SameScreenGameInfo(
                -1, null, null, null, null, null, null, null, null, ItemTypes.ITEM_TYPE_FOOT, null
            )
            letterIndexAdapter.games.add(footDataItem)
        }
        // 刷新adapter
        letterIndexAdapter.notifyDataSetChanged()

        // 初始化第一个标题
        if (contentList.isNotEmpty()) {
            // 使用第一项的pinyin作为默认标题
            val firstHeader = contentList[0]
            // After sorting, the first item is a header whose pinyin is its letter, so the title
            // starts at the first section.
            val defaultTitle = firstHeader.pinyin!!
            setTopTitle(defaultTitle)
            mBinding.titleText.visibility = View.VISIBLE
        } else {
            mBinding.titleText.visibility = View.GONE
        }
    }

    /**
     * 设置吸顶标题的内容，列表为空时隐藏标题
     */
    private fun setTopTitle(newTitle: String) {
        // With no rows there is no section to show, so the title is hidden.
        if (letterIndexAdapter.games == null || letterIndexAdapter.games.size == 0) {
            mBinding.titleText.visibility = View.GONE
            return
        }

        // 更新标题
        currentStickyLetter = newTitle
        mBinding.titleText.text = newTitle
        mBinding.titleText.visibility = View.VISIBLE
        // Any earlier push-up offset is cleared, and the letter bar is moved to the same letter.
        mBinding.titleText.translationY = 0F

        mBinding.letterIndex.setCurrentPosition(newTitle)
    }


    override fun isViewpage2():Boolean {
        return true
    }

    private fun observerData(){
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observerData()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View?{

        if(savedInstanceState != null){
            // Restores the tab index saved in onSaveInstanceState, defaulting to 0.
            parentTabIndex = savedInstanceState.getInt("parentTabIndex", 0)
        }
        val mActivity = requireActivity()
        // Scoped to the activity, so this fragment shares one PCViewModel instance with the
        // activity and any other fragment that uses the activity as owner.
        viewModel = ViewModelProvider(mActivity).get(PCViewModel::class.java)

        mBinding = GameListTeamFragmentBinding.inflate(
            inflater,
            container
        )
        return mBinding.root
    }

    override fun onDestroyView() {
        // 关闭弹窗
        DialogManager.dismissAll()
        super.onDestroyView()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        appBarLayout.totalScrollRange
        Math.abs(verticalOffset)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("parentTabIndex", parentTabIndex)
    }

    override fun initData() {
        //加载data数据
        statePageManager.hideLoading()
        statePageManager.hideError()
        viewModel.viewModelScope.launch { gameListCoroutine(viewModel) }
    }



    /**
     * 标题控件的高度，在布局完成后测量
     */
    private var tvTitleHeight = 0

    /**
     * 判断字符串的首字符是否为大写字母（A-Z）
     */
    fun isContainLetter(l: String): Boolean {
        // Only the first character is checked, so the string must not be empty; e.g. "B" passes
        // and "b" or "3" does not.
        return allLetters.contains(l[0])
    }

    /**
     * 查找指定位置之前的最近HEADER位置
     * @param position 已知的HEADER位置
     * @return 最近HEADER的位置，如果没找到返回-1
     */
    private fun findPreviousHeaderPosition(position: Int): Int {
        val list = letterIndexAdapter.games

        // 从位置position-1开始向上查找HEADER
        for (i in position - 1 downTo 0) {
            if (list[i].itemTypes == ItemTypes.ITEM_TYPE_HEADER) {
                return i
            }
        }
        return -1
    }

    /**
     * 处理标题显示与更新（支持滚动方向意图识别）
     * @param isScrollingUp 是否向上滚动（onScrolled中dy<0为上，dy>0为下）
     */
    private fun handleStickyTitle(isScrollingUp: Boolean) {
        // 如果标题高度还没有获取到，立即获取
        if (tvTitleHeight <= 0) {
            // The title may not have been measured when the first scroll arrives; without a height
            // no offset can be computed.
            tvTitleHeight = mBinding.titleText.height
            if (tvTitleHeight <= 0) {
                return // 无法获取高度，不继续处理
            }
        }

        val layoutManager = mBinding.recycler.layoutManager as? LinearLayoutManager ?: return
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (firstVisible < 0 || lastVisible < 0) return

        val list = letterIndexAdapter.games
        var headerPos = -1
        var headerTitle = ""

        // 在可见范围内查找标题
        for (i in firstVisible..lastVisible) {
            if (i < list.size && list[i].itemTypes == ItemTypes.ITEM_TYPE_HEADER) {
                headerPos = i
                headerTitle = list[i].title ?: ""
                break
            }
        }

        // 可见范围内没有标题时，向上反查
        if (headerPos == -1) {
            // Inside one long section no header is visible, so the nearest header above the first
            // visible row is used.
            for (i in firstVisible downTo 0) {
                if (i < list.size && list[i].itemTypes == ItemTypes.ITEM_TYPE_HEADER) {
                    headerPos = i
                    headerTitle = list[i].title ?: ""
                    break
                }
            }
        }

        // 根据标题项的位置计算吸顶标题的偏移
        val headerView = layoutManager.findViewByPosition(headerPos) ?: return
        val headerTop = headerView.top
        val actualHeaderTop = headerTop - mBinding.recycler.top
        var shouldUpdateTitle = false
        // The header lies within one title height of the top, so the title is pushed up by the
        // overlap, e.g. a 40 px title with the header at 15 gives translationY -25.
        if (actualHeaderTop <= tvTitleHeight && actualHeaderTop > 0) {
            mBinding.titleText.translationY = (actualHeaderTop - tvTitleHeight).toFloat()
            // 只有在向上滚动时，才更新为上一个标题
            if (isScrollingUp) {
                // While scrolling up, the rows above this header belong to the previous section,
                // so the title shows that section's letter.
                val prevHeaderPos = findPreviousHeaderPosition(headerPos)
                if (prevHeaderPos != -1) {
                    headerTitle = list[prevHeaderPos].title ?: ""
                }
                shouldUpdateTitle = true
            }
        } else if (actualHeaderTop > 0) {
            // The header is still further down than the title height, so the title stays at rest
            // and keeps its text.
            if (mBinding.titleText.translationY != 0F) {
                mBinding.titleText.translationY = 0F
            }
        } else {
            if (mBinding.titleText.translationY != 0F) {
                mBinding.titleText.translationY = 0F
            }
            // The header has reached or passed the top, so its letter becomes the title.
            shouldUpdateTitle = true
        }


        // 仅在标题变化时更新
        if (shouldUpdateTitle) {
            if (headerTitle != currentStickyLetter) {
                currentStickyLetter = headerTitle
                mBinding.titleText.text = headerTitle

                // 同步索引栏的当前字母
                mBinding.letterIndex.setCurrentPosition(headerTitle)
                com.blankj.utilcode.util.LogUtils.d("StickyTitle",  "滑动中更新tvTitle: $headerTitle")
            }
        }
    }

    /**
     * 滑动停止后校验吸顶标题，确保标题正确
     * 不自动修改translationY，只负责校验和更新
     */
    private fun validateStickyTitleAfterScroll() {
        val list = letterIndexAdapter.games
        // An empty list leaves the title as it is.
        if (list.size == 0) return

        val layoutManager = mBinding.recycler.layoutManager as? LinearLayoutManager ?: return
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        if (firstVisible < 0) return

        // 先向上查找HEADER，如果没找到再向下查找
        var headerPos = -1
        var headerTitle = ""

        // 1. 优先向上查找最近的HEADER（包含第一个可见项）
        for (i in firstVisible downTo 0) {
            if (i < list.size && list[i].itemTypes == ItemTypes.ITEM_TYPE_HEADER) {
                headerPos = i
                headerTitle = list[i].title ?: ""
                break
            }
        }

        // 2. 如果向上没找到HEADER，再向下查找第一个HEADER
        if (headerPos == -1) {
            // Only for rows above the first header; here only the text is taken, since the
            // position is not needed.
            for (i in firstVisible until list.size) {
                if (i < list.size && list[i].itemTypes == ItemTypes.ITEM_TYPE_HEADER) {
                    headerTitle = list[i].title ?: ""
                    break
                }
            }
        }

        // 校验并更新标题（只在标题变化时更新）
        if (headerTitle.isNotEmpty() && headerTitle != currentStickyLetter) {
            com.blankj.utilcode.util.LogUtils.d("StickyTitle",  "滑动停止后校验: 当前显示=$currentStickyLetter, 应该显示=$headerTitle")

            // 更新标题
            currentStickyLetter = headerTitle
            mBinding.titleText.text = headerTitle
        }
    }
}
