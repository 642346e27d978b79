/*
 * Runs the search screen: a text box with a hint, a list of live keyword suggestions,
 * search-history labels and a tabbed, swipeable hot-ranking pager, then a child result fragment
 * once a keyword is submitted. onCreateView must run first, because it creates the view model and
 * binding and registers for EventBus. initView and initData wait delayTime before they wire
 * listeners and load data. Each way to search (button, keyboard, history label, suggestion, rank
 * event) ends in clickSearch, which stores history, hides the keyboard and shows or updates the
 * result fragment. The flags isShowSearchResult and isManualInput are shared by the text watcher,
 * back() and the search paths, and the scroll flags coordinate the pager's edge padding.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.privilin.cloudpc.android.ui.adapter.SearchHighlightAdapter
import com.blankj.utilcode.util.SizeUtils
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.android.dialog.ConfirmBottomDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.SearchViewModel
import com.privilin.cloudpc.android.ui.deleteSearchHistory
import com.privilin.cloudpc.android.ui.SearchRankTitleCoroutine
import com.privilin.cloudpc.android.ui.searchHistoryAddCoroutine
import com.privilin.cloudpc.mobile.R
import app.ui.binding.FragmentSearchBinding
import app.event.SearchButtonEvent
import app.event.RankSearchEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ScreenUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class SearchFragment : BaseFragment(), TextWatcher {

    companion object {
        const val pageName = "A_search"
        const val searchKey = "SEARCHKEY"
        const val searchFrom = "SEARCHFROM"
        /**
         * Running total of vertical scroll added in synScrollPos. It lives in the companion, so
         * every instance shares it, and onDestroyView resets it to 0.
         */
        var listY = 0
        /**
         * Puts key and from in the bundle under searchKey and searchFrom, which hintKey and FROM
         * read back lazily on the destination.
         */
        fun actionStart(navController: NavController, key: String, from: String) {
            val bundle = Bundle()
            bundle.putString(searchKey, key)
            bundle.putString(searchFrom, from)
            navController.navigate(R.id.action_nav_main_to_nav_search, bundle)
        }
    }

    private lateinit var viewModel: SearchViewModel
    private lateinit var mBinding: FragmentSearchBinding
    /**
     * True while the result fragment is shown. showSearchResultFragment sets it and goToSearch
     * clears it; back() and onTextChanged read it to decide whether to return to the search panel.
     */
    var isShowSearchResult: Boolean = false

    /**
     * 延时
     */
    private val delayTime = 400L
    /**
     * Read once from the arguments. A null or empty value makes initView use the
     * search_empty_error string as hint, which clickSearch then treats as having no usable hint.
     */
    private val hintKey: String? by lazy { arguments?.getString(SearchFragment.searchKey, "") }
    private val FROM: String? by lazy { arguments?.getString(SearchFragment.searchFrom, "") }
    /**
     * Index of the selected tab, -1 until a tab is first selected. While it is -1,
     * handlePaddingLogic keeps the default direction isRight = true.
     */
    var lastPosition = -1
    private var isRight = true
    /**
     * Outer padding used when the first or last rank page is selected: 130dp on pads, 80dp
     * otherwise, converted to pixels. For example, at density 3, 80dp gives about 240px.
     */
    private val firstPadding: Int by lazy {
        SizeUtils.dp2px((if (isPad) 130 else 80).toFloat())
    }
    private val middlePadding: Int by lazy {
        SizeUtils.dp2px((if (isPad) 65 else 40).toFloat())
    }
    private val screenWith: Int by lazy { ScreenUtils.getScreenWidth() }
    /**
     * isUserDrag is set by a drag, isFling by the settling that follows it, and isSetPadding stops
     * handlePaddingLogic once initViewpager has applied padding during the current drag.
     */
    private var isFling = false
    private var isUserDrag = false
    private var isSetPadding = false

    override fun initView() {
        // Waits 400ms in lifecycleScope before touching the views; the coroutine is cancelled if
        // the lifecycle ends first.
        lifecycleScope.launch {
            delay(delayTime)

            if (TextUtils.isEmpty(hintKey)) {
                mBinding.searchInput.tvSearchInput.hint = getString(R.string.search_empty_error)
            } else {
                mBinding.searchInput.tvSearchInput.hint = hintKey
            }

            //搜索提示相关|点击
            mBinding.searchInput.tvSearchInput.addTextChangedListener(this@SearchFragment)
            // Tapping the box with text already in it runs the suggestion query again, so the list
            // reappears for the current text.
            mBinding.searchInput.tvSearchInput.setOnClickListener { view ->
                if (!TextUtils.isEmpty(
                        mBinding.searchInput.tvSearchInput.text
                    )
                ) {
                    viewModel.fuzzySearch(
                        mBinding.searchInput.tvSearchInput.text.toString()
                    )
                }
            }
            // Clearing the text goes through onTextChanged with an empty value, which hides the
            // delete icon and suggestions and leaves the result page if it is shown.
            mBinding.searchInput.ivSearchDelete.setOnClickListener { mBinding.searchInput.tvSearchInput.setText("") }

            //搜索按钮
            mBinding.searchInput.tvSearch.setOnClickListener { clickSearch("搜索按钮点击") }
            // Only the IME search action is consumed (true). Other actions return false so the
            // default editor handling still runs.
            mBinding.searchInput.tvSearchInput.setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    clickSearch("键盘搜索按钮点击")
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
            //返回
            mBinding.searchInput.ivSearchBack.setOnClickListener {
                // back() first hides suggestions or closes results. Only when it did neither does
                // the button navigate up.
                if (!back()) {
                    findNavController().navigateUp()
                }
            }

            //关键搜索词
            searchFuzzyAdapter = SearchHighlightAdapter()
            // Suggestions start hidden; the suggestionsLiveData observer shows them once the box
            // has text.
            mBinding.rvHot.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            mBinding.rvHot.adapter = searchFuzzyAdapter
            mBinding.rvHot.visibility = View.GONE

            //切边设置
            val child = mBinding.viewPager.getChildAt(0)
            // ViewPager2 keeps its pages in an internal RecyclerView at child 0, and the cast
            // depends on that. Right padding with clipToPadding off lets the next page peek in
            // while the first page is current.
            val recyclerView = child as RecyclerView
            recyclerView.setPadding(0, 0, firstPadding, 0)
            recyclerView.clipToPadding = false
            // Keeps one neighbour page on each side laid out, so synScrollPos finds their rank
            // lists among the RecyclerView's children.
            mBinding.viewPager.offscreenPageLimit = 1

            // position indexes the adapter's current data, and the cast expects each suggestion to
            // be a String.
            searchFuzzyAdapter.setOnItemClickListener { adapter, view, position ->
                val key = searchFuzzyAdapter.data[position] as String
                historyLabelClick(key, "关键词提示点击")
            }
            //删除历史记录
            mBinding.searchClearAll.setOnClickListener {
                // Confirm deletes all history on the IO dispatcher in the view model's scope;
                // cancel does nothing.
                val listener = object : ConfirmBottomDialog.ConfirmBottomDialogCallback {
                    override fun onConfirmButtonClicked() {
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.deleteSearchHistory()
                        }
                    }

                    override fun onCancelButtonClicked() {

                    }

                }
                // Left button is cancel and right button is confirm; each forwards to the matching
                // callback above.
                val builder = CommonDialog.Builder(requireActivity())
                builder.message = StringUtils.getString(R.string.search_history_clear_msg, null)
                builder.leftText = StringUtils.getString(R.string.client_cancel, null)
                builder.rightText =
                    StringUtils.getString(R.string.search_history_clear_msg_confirm, null)
                builder.leftListener = com.privilin.cloudpc.android.dialog.BaseDialog.BaseDialogDismissListener { listener.onCancelButtonClicked() }
                builder.rightListener = com.privilin.cloudpc.android.dialog.BaseDialog.DismissListener { listener.onConfirmButtonClicked() }
                val dialog = builder.build()

                dialog.show()
            }

            //历史记录
            mBinding.labelsviewSearch.setOnLabelClickListener { label, data, position ->
                val key = viewModel.searchResultsLiveData.value?.get(position)?.content!!
                // The label position maps back into searchResultsLiveData because the labels are
                // built from that same list in the same order. The !! throws if the value or the
                // content is null.
                historyLabelClick(key, "搜索历史点击")
                EventReporter.reportWithExtend(
                    ReportEvent.A_SEARCHHISTORY_CLICK,
                    "keyword",
                    key
                )
            }

            // Observed with the fragment itself as owner. Visibility follows whether the box has
            // text, not whether suggestions exist, so non-empty text shows the list even when it
            // is empty. keyword is set to the current text for highlighting.
            viewModel.suggestionsLiveData.observe(this@SearchFragment) { suggestions ->
                //处理关键词提示
                if (TextUtils.isEmpty(
                        mBinding.searchInput.tvSearchInput.text
                    )
                ) {
                    mBinding.rvHot.visibility = View.GONE
                } else {
                    mBinding.rvHot.visibility = View.VISIBLE
                }
                searchFuzzyAdapter.keyword = mBinding.searchInput.tvSearchInput.text.toString()
                if (suggestions.isNotEmpty()) {
                    searchFuzzyAdapter.setList(suggestions)
                } else {
                    searchFuzzyAdapter.setList(emptyList())
                }
            }
            // An empty history hides the whole history block. Labels are replaced only when there
            // is at least one entry.
            viewModel.searchResultsLiveData.observe(viewLifecycleOwner) { labels ->
                if (labels.isEmpty()) {
                    mBinding.clHistory.visibility = View.GONE
                } else {
                    mBinding.clHistory.visibility = View.VISIBLE
                    mBinding.labelsviewSearch.setLabels(labels.map { it.content })
                }
            }

            // Each non-null ranking list builds a new pager adapter and attaches tabs titled with
            // each item's name, in the same order as the pages.
            viewModel.searchHotRankingLd.observe(viewLifecycleOwner) {
                it?.let {
                    val adapter = RankFragmentPager(this@SearchFragment, it.toMutableList(), FROM)
                    mBinding.viewPager.adapter = adapter
                    TabLayoutMediator(
                        mBinding.tabLayout, mBinding.viewPager
                    ) { tab, position ->
                        tab.text = it[position].name
                    }.attach()

                    // Edge padding and fling stopping are wired only when there are more than two
                    // pages.
                    if (it.size > 2) {
                        mBinding.viewPager.registerOnPageChangeCallback(object :
                            ViewPager2.OnPageChangeCallback() {
                            override fun onPageScrollStateChanged(state: Int) {
                                super.onPageScrollStateChanged(state)
                                // Dragging starts a new gesture and allows padding to change
                                // again; settling marks a fling; idle clears both flags.
                                // handleFlingState therefore acts only while a user drag is
                                // settling.
                                when (state) {
                                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                                        isSetPadding = false
                                        isFling = false
                                        isUserDrag = true
                                    }

                                    ViewPager2.SCROLL_STATE_SETTLING -> {
                                        isFling = true
                                    }

                                    ViewPager2.SCROLL_STATE_IDLE -> {
                                        isFling = false
                                        isUserDrag = false
                                    }
                                }
                            }

                            override fun onPageScrolled(
                                position: Int,
                                positionOffset: Float,
                                positionOffsetPixels: Int,
                            ) {
                                super.onPageScrolled(
                                    position,
                                    positionOffset,
                                    positionOffsetPixels
                                )
                                // Padding is adjusted before the fling check, and both use the
                                // page count captured from this emission.
                                handlePaddingLogic(position, positionOffset, it.size)
                                handleFlingState(position, positionOffsetPixels, it.size)
                            }

                            // Stops a settling fling near the ends. On a 1080px screen with 240px
                            // firstPadding and 120px middlePadding, a rightward fling from page 0
                            // or size-2 stops once the offset passes 720px, and a leftward fling
                            // stops at an offset of 120px or less.
                            private fun handleFlingState(
                                position: Int,
                                positionOffsetPixels: Int,
                                size: Int,
                            ) {
                                //惯性时停止
                                if (!isUserDrag || !isFling) {
                                    return
                                }
                                // From any middle page the fling is left alone, and isFling is
                                // cleared so the rest of the settle is skipped.
                                if (position != 0 && position != size - 2) {
                                    isFling = false
                                    return
                                }
                                if ((isRight && positionOffsetPixels > screenWith - firstPadding - middlePadding) || (!isRight && positionOffsetPixels <= middlePadding)) {
                                    val mRecyclerView = mBinding.viewPager.getChildAt(0) as RecyclerView
                                    // stopScroll on the inner RecyclerView halts the fling where
                                    // it is, so the padding set earlier decides where the page
                                    // rests.
                                    mRecyclerView.stopScroll()
                                    isFling = false
                                }

                            }

                            private fun handlePaddingLogic(
                                position: Int,
                                positionOffset: Float,
                                size: Int,
                            ) {
                                // Runs at most once per drag, because initViewpager sets
                                // isSetPadding and only a new drag clears it.
                                if (isSetPadding) {
                                    return
                                }
                                // 计算滑动方向
                                if (lastPosition != -1) {
                                    // isRight is true whenever the current position is at least
                                    // the last selected tab, and false only when it is lower.
                                    isRight = (position > lastPosition) || position >= lastPosition
                                }
                                // 根据滑动方向和偏移量设置padding
                                if ((isRight && positionOffset >= 0.5f) || (!isRight && positionOffset <= 0.5f)) {
                                    // 滑动到两头
                                    if (position == 0 || position == size - 2) {
                                        // Past the halfway point while moving off an edge page,
                                        // the padding switches to symmetric. For example, dragging
                                        // right from page 0 at positionOffset 0.6 applies
                                        // middlePadding on both sides.
                                        initViewpager(middlePadding, middlePadding)
                                    }
                                }
                            }
                        })
                    }
                    // Tab selection sets the final padding. With 4 tabs, tab 0 gives (0,
                    // firstPadding), tab 3 gives (firstPadding, 0), and tabs 1 and 2 give
                    // middlePadding on both sides.
                    mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab) {
                            lastPosition = mBinding.tabLayout.getSelectedTabPosition()
                            if (mBinding.tabLayout.getSelectedTabPosition() == 0) {
                                initViewpager(0, firstPadding)
                            } else if (mBinding.tabLayout.getSelectedTabPosition() == it.size - 1) {
                                initViewpager(firstPadding, 0)
                            } else {
                                initViewpager(middlePadding, middlePadding)
                            }
                            // After 500ms the newly laid-out pages exist, so scroll syncing is
                            // wired again to include their rank lists.
                            lifecycleScope.launch {
                                delay(500)
                                synScrollPos(mBinding.viewPager.getChildAt(0) as RecyclerView)
                            }
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab) {}
                        override fun onTabReselected(tab: TabLayout.Tab) {}
                    })
                    // With more than one page, waits 500ms, then hides the keyboard and links the
                    // rank lists' scrolling.
                    if (it.size > 1) {
                        lifecycleScope.launch {
                            delay(500)
                            com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(mBinding.searchInput.tvSearchInput)
                            synScrollPos(mBinding.viewPager.getChildAt(0) as RecyclerView)
                        }
                    }
                }
            }
            // When a source was passed, it is written onto the shared ReportEvent entries, with a
            // fixed suffix for history clicks, and the page exposure is reported.
            FROM?.let {
                val report = ReportEvent
                report.A_SEARCH_EX.from = it
                report.A_SEARCHHISTORY_CLICK.from = it + "_搜索历史"
                report.A_SEARCH_REQUEST.from = it
                EventReporter.reportWithParams(report.A_SEARCH_EX, null)
            }
        }

    }

    lateinit var searchFuzzyAdapter: SearchHighlightAdapter
    /**
     * Sets padding on the pager's inner RecyclerView and marks it applied, so handlePaddingLogic
     * skips until the next drag.
     */
    fun initViewpager(leftPadding: Int, rightPadding: Int) {
        val mRecyclerView = mBinding.viewPager.getChildAt(0) as RecyclerView
        mRecyclerView.setPadding(leftPadding, 0, rightPadding, 0)
        isSetPadding = true
    }

    /**
     * Waits delayTime, then loads history. Ranking titles are requested only when none are held
     * yet; the view model is scoped to this fragment, so a recreated view can reuse loaded titles.
     */
    override fun initData() {
        lifecycleScope.launch {
            delay(delayTime)
            viewModel.loadSearchHistory()
            if (viewModel.searchHotRankingLd.value == null) {
                viewModel.viewModelScope.launch { SearchRankTitleCoroutine(viewModel).run() }
            }
        }
    }

    override fun isViewpage2(): Boolean {
        return false
    }

    /**
     * 是否走TextWatcher
     */
    private var isManualInput = true

    override fun beforeTextChanged(p: CharSequence?, start: Int, c: Int, aft: Int) {}

    /**
     * Empty text hides the delete icon and suggestions, sends the empty text to fuzzySearch, and
     * leaves the results if they are shown. Non-empty text shows the delete icon and queries
     * suggestions only for manual input.
     */
    override fun onTextChanged(p: CharSequence?, start: Int, b: Int, c: Int) {
        if (p != null) {
            if (p.isEmpty()) {
                mBinding.searchInput.ivSearchDelete.visibility = View.GONE
                mBinding.rvHot.visibility = View.GONE
                viewModel.fuzzySearch(p.toString())
                if (isShowSearchResult) {
                    goToSearch()
                }
            } else {
                mBinding.searchInput.ivSearchDelete.visibility = View.VISIBLE
                if (isManualInput) {
                    viewModel.fuzzySearch(p.toString())
                }
            }
        }
    }

    //搜索
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun updateSearchBtn(event: SearchButtonEvent) {
        // EventBus delivers this on the main thread. It brings back the search button and turns
        // suggestion queries back on.
        mBinding.searchInput.tvSearch.visibility = View.VISIBLE
        isManualInput = true
    }

    /**
     * A rank item event searches its key, with the rank name as the source label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun updateSearchBtn(event: RankSearchEvent) {
        historyLabelClick(event.key, event.rankName)
    }

    /**
     * Sets the text without a suggestion query, puts the caret at the end, and submits. The from
     * label is passed on for reporting.
     */
    fun historyLabelClick(key: String, from: String) {
        isManualInput = false
        mBinding.searchInput.tvSearchInput.setText(key)
        mBinding.searchInput.tvSearchInput.setSelection(key.length)
        clickSearch(from)
    }

    //搜索
    fun clickSearch(from: String) {
        val key = mBinding.searchInput.tvSearchInput.text.toString()
        // With an empty box, the hint is searched unless it is null or equals the placeholder
        // error text. Searching the hint goes back through historyLabelClick, which fills the box,
        // so the second clickSearch sees a non-empty key.
        if (TextUtils.isEmpty(key)) {
            val keyHint = mBinding.searchInput.tvSearchInput.hint
            if (keyHint == null || keyHint.toString() == getString(R.string.search_empty_error)) {
                ToastUtils2.show(getString(R.string.search_empty_error))
            } else {
                historyLabelClick(keyHint.toString(), from)
            }
            return
        }
        // Only the trimmed key is used: " abc " searches "abc", while "  " trims to empty and
        // shows the error toast.
        key.trim().let {
            if (TextUtils.isEmpty(it)) {
                ToastUtils2.show(getString(R.string.search_empty_error))
                return
            } else {
                mBinding.rvHot.visibility = View.GONE
                //收起键盘
                val inputView: View = mBinding.searchInput.tvSearchInput
                // Hides the soft keyboard for the input's window; a null manager is skipped.
                val inputMethodManager =
                    inputView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                inputMethodManager?.hideSoftInputFromWindow(inputView.windowToken, 0)
                //刷新历史
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    // History is updated on the IO dispatcher and does not block showing the
                    // results.
                    searchHistoryAddCoroutine(viewModel, it)
                }
                //进入结果页
                showSearchResultFragment(it, from)

                // The search button stays hidden while results show; goToSearch and
                // SearchButtonEvent bring it back.
                mBinding.searchInput.tvSearch.visibility = View.GONE
            }
        }
    }

    /**
     * 展示搜索结果fragment
     */
    private fun showSearchResultFragment(
        key: String,
        fromHistory: String,
    ) {
        val report = ReportEvent
        // Builds the request source. For FROM "home" and label "x", it gives "home->A_search_x"; a
        // null FROM becomes the text "null" by Kotlin string concatenation.
        report.A_SEARCH_REQUEST.from = FROM + "->" + pageName + "_" + fromHistory
        // If results are already shown, the new key goes to the existing fragment. Otherwise the
        // panels swap and the fragment is added with the key and source as arguments.
        if (isShowSearchResult) {
            searchResultFragment.onNewSearchText(key)
        } else {
            isShowSearchResult = true
            mBinding.searchPannel.visibility = View.GONE
            mBinding.frameContent.visibility = View.VISIBLE
            val tran = childFragmentManager.beginTransaction()
            val bundle = Bundle()
            bundle.putString(searchKey, key)
            bundle.putString(searchFrom, report.A_SEARCH_REQUEST.from)
            tran.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            // Arguments are set on the single lazy instance each time it is added again after
            // goToSearch removed it.
            searchResultFragment.setArguments(bundle)
            tran.replace(R.id.frame_content, searchResultFragment)
            tran.commit()
        }
        // Reported on every search, whether the result fragment was reused or newly added.
        EventReporter.reportWithExtend(
            report.A_SEARCH_REQUEST,
            "keyword",
            key
        )
    }

    /**
     * Returns true when it handled the back press itself: first by hiding suggestions, then by
     * closing results.
     */
    fun back(): Boolean {
        if (mBinding.rvHot.visibility == View.VISIBLE) {
            mBinding.rvHot.visibility = View.GONE
            return true
        }
        if (isShowSearchResult) {
            goToSearch()
            return true
        }
        return false
    }

    /**
     * Removes the same lazy result instance and restores the search panel and search button.
     */
    fun goToSearch() {
        val tran = childFragmentManager.beginTransaction()
        tran.remove(searchResultFragment)
        tran.commit()
        isShowSearchResult = false
        mBinding.searchPannel.visibility = View.VISIBLE
        mBinding.frameContent.visibility = View.GONE
        mBinding.searchInput.tvSearch.visibility = View.VISIBLE
    }

    override fun afterTextChanged(p: Editable?) {}

    /**
     * One result fragment instance is reused for every search shown by this fragment.
     */
    private val searchResultFragment by lazy {
        SearchResultFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        isFitsSystemWindows = true
        // Both the view model and the binding must exist before the delayed coroutines in initView
        // and initData run.
        viewModel = ViewModelProvider(this)[SearchViewModel::class.java]
        mBinding = FragmentSearchBinding.inflate(inflater, container, false)
        //EventBus
        EventBus.getDefault().register(this)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listY = 0
        EventBus.getDefault().unregister(this)
    }

    /**
     * For each laid-out page, replaces its rank list's single scroll listener. When one list
     * scrolls, every other list scrolls by the same dx and dy. Each target's listener is removed
     * around scrollBy so the mirrored scroll does not fire again, then put back. Pages not laid
     * out at call time stay unlinked.
     */
    fun synScrollPos(recyclerView: RecyclerView) {
        for (i in 0 until recyclerView.childCount) {
            val viewGroup = recyclerView.getChildAt(i).findViewById<RecyclerView>(R.id.rv_rank)
            viewGroup.setOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(mRecyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(mRecyclerView, dx, dy)
                    // A zero dy is skipped, so purely horizontal scrolls are neither added to
                    // listY nor mirrored.
                    if (dy == 0) {
                        return
                    }
                    listY += dy
                    for (i in 0 until recyclerView.childCount) {
                        val childAt = recyclerView.getChildAt(i) as ViewGroup
                        val viewBean = childAt.getChildAt(0)
                        val rankList = viewBean.findViewById<RecyclerView>(R.id.rv_rank)
                        if (rankList != mRecyclerView) {
                            rankList.setOnScrollListener(null)
                            rankList.scrollBy(dx, dy)
                            rankList.setOnScrollListener(this)
                        }
                    }
                }
            })
        }
    }
}
