/*
 * Runs a search screen. Typing in the input asks SearchViewModel for fuzzy suggestions, which
 * appear in rvHot. An explicit search can come from the button, the keyboard action, a suggestion,
 * a label or a rank event. It sanitizes the keyword, saves it to history, reports it and shows
 * SearchResultFragment in frame_content. The first search adds that fragment and sets isFirst;
 * later searches hand the new text to the same fragment, and back handling removes it again. The
 * activity registers with EventBus at the end of onCreate and unregisters in onDestroy, so the two
 * @Subscribe handlers only run between those calls.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import com.blankj.utilcode.util.SizeUtils
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.adapter.SearchHighlightAdapter
import com.privilin.cloudpc.android.ui.fragment.SearchResultFragment
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.FragmentSearchBinding
import app.event.RankSearchEvent
import app.event.SearchButtonEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.ScreenUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.KeyboardUtils

class SearchActivity : BaseActivity<FragmentSearchBinding>(), TextWatcher {

    companion object {
        internal var openCount = 0

        /**
         * Trims, removes CR, LF, tab, double quotes and commas, cuts the result to 200 characters,
         * then trims again because removals or the cut can leave spaces at the edges. Example: "
         * a,b\n " becomes "ab". Input made only of whitespace returns "", which every caller
         * treats as nothing to search.
         */
        internal fun sanitizeKeyword(keyword: String): String {
            if (TextUtils.isEmpty(keyword)) return ""
            val cleaned = keyword.trim()
                .replace(Regex("[\r\n\t]"), "")
                .replace("\"", "")
                .replace(",", "")
                .let { if (it.length > 200) it.substring(0, 200) else it }
                .trim()
            return cleaned
        }

        /**
         * key is shown as the input hint and is searched when the input is left empty. from
         * becomes the report source, and both travel under the extra names read by searchKey and
         * searchFrom.
         */
        fun start(
            activity: FragmentActivity,
            key: String,
            from: String? = null
        ) {
            val intent = Intent(activity, SearchActivity::class.java)
            intent.putExtra("SEARCHKEY", key)
            intent.putExtra("SEARCHFROM", from)
            activity.startActivity(intent)
        }
    }

    private val searchKey by lazy { intent.getStringExtra("SEARCHKEY") }
    internal val searchFrom by lazy { intent.getStringExtra("SEARCHFROM") }
    internal var lastPostion = -1
    /**
     * This class only sets it to false, in performSearch; after that, non-empty text changes stop
     * requesting suggestions.
     */
    internal var autoSearch = true
    internal var fuzzyHide = false
    internal var isLabel = false
    /**
     * Lazy, so the orientation is read once on first use, and the value is kept for the life of
     * this instance.
     */
    internal val rightPadding by lazy { SizeUtils.dp2px(if (isLandscape) 130f else 80f) }
    internal val leftPadding by lazy { SizeUtils.dp2px(if (isLandscape) 65f else 40f) }

    internal val defaultPageSizeForWidth by lazy { ScreenUtils.getScreenWidth() }

    /**
     * While false, non-empty suggestion results are ignored. The search button and keyboard action
     * set it false, and ibSearch sets it true again.
     */
    internal var interceptRequest = true

    /**
     * One fragment instance is reused for every search on this screen, so new searches go to the
     * same object.
     */
    private val searchResultFragment by lazy { SearchResultFragment() }

    override fun createBinding() = FragmentSearchBinding.inflate(layoutInflater)

    internal lateinit var viewModel: SearchViewModel
    internal var isSet = false

    /**
     * True while the result fragment has been added; performSearch sets it and handleBackPressed
     * clears it.
     */
    private var isFirst = false

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Empty text hides the delete icon and the suggestion list but still calls fuzzySearch with
     * "". Non-empty text shows the delete icon and requests suggestions only while autoSearch is
     * true.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        val length = s?.length

        if (length != null) {
            if (length == 0){
                mBinding.searchInput.ivSearchDelete.visibility = View.GONE
                mBinding.rvHot.visibility = View.GONE
                viewModel.fuzzySearch(content = s.toString())
            }else{
                mBinding.searchInput.ivSearchDelete.visibility = View.VISIBLE
                if (autoSearch) {
                    viewModel.fuzzySearch(content = s.toString())
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        // With no launch key the hint is the error string itself, which performSearch later
        // recognises as meaning there is nothing to fall back on.
        if (TextUtils.isEmpty(searchKey)) mBinding.searchInput.tvSearchInput.hint =
            getString(R.string.search_empty_error)
        else mBinding.searchInput.tvSearchInput.hint = searchKey
        mBinding.searchInput.tvSearchInput.addTextChangedListener(this)
        mBinding.searchInput.tvSearchInput.setOnClickListener {
            mBinding.rvHot.visibility = View.VISIBLE
        }
        mBinding.searchInput.ivSearchDelete.setOnClickListener {
            mBinding.searchInput.tvSearchInput.setText("")
            mBinding.rvHot.visibility = View.GONE
        }
        mBinding.searchInput.tvSearch.setOnClickListener {
            interceptRequest = false
            performSearch("A_search_button")
        }
        mBinding.searchInput.tvSearchInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                interceptRequest = false
                performSearch("A_search_button")
                return@setOnEditorActionListener true
            }
            false
        }
        mBinding.searchInput.ivAiHelper.setOnClickListener {
            var openUrl = UserManager.getUrlSuffix("searchChat.ai")
            WebViewActivity.open(this@SearchActivity, keys = openUrl)
        }
        UserManager.loadCommonSwitch()
        val isVoiceOpen = UserManager.INSTANCE.commonSwitch?.getAIassistantSwitch() ?: false
        mBinding.searchInput.ivAiHelper.visibility = if (isVoiceOpen) View.VISIBLE else View.GONE
        mBinding.searchInput.ivAiHelper.setOnClickListener(SearchClickListener(this, 4))
        mBinding.searchInput.ivSearchBack.setOnClickListener(SearchClickListener(this, 3))

        searchFuzzyAdapter = SearchHighlightAdapter()
        mBinding.rvHot.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mBinding.rvHot.adapter = searchFuzzyAdapter
        mBinding.rvHot.visibility = View.GONE
        // The first child of the ViewPager2 is its internal RecyclerView. Giving it right padding
        // with clipToPadding off lets the next page show at the edge.
        mBinding.viewPager.apply {
            isSaveEnabled = false
            offscreenPageLimit = 1
        }
        (mBinding.viewPager.getChildAt(0) as RecyclerView).setPadding(
            0,
            0,
            rightPadding,
            0
        )
        (mBinding.viewPager.getChildAt(0) as RecyclerView).clipToPadding = false
        //搜索结果中搜索框联想结果点击监听

        searchFuzzyAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as? String
            // A non-String item becomes "", so performSearch falls back to the hint.
            applySearchKey(bean.orEmpty(), "A_search_drop-down_screen")
        }

        // Turns suggestion display back on and returns the pager to its first page.
        mBinding.ibSearch.setOnClickListener {
            interceptRequest = true
            binding.viewPager.currentItem = 0
        }

        //标签点击搜索
        mBinding.labelsviewSearch.setOnLabelClickListener { _, labelString, _ ->
            applySearchKey(labelString.toString(), "A_search_search_button")
        }

        // An empty or null list always hides the suggestions. A non-empty list is shown only while
        // interceptRequest is true and the input has text. The keyword is set before the new data
        // so highlighting matches the current text.
        viewModel.suggestionsLiveData.observe(this) { workList ->

            if ((workList.isNullOrEmpty())) {
                mBinding.rvHot.visibility = View.GONE
            } else {
                if (!interceptRequest) return@observe

                if (TextUtils.isEmpty(mBinding.searchInput.tvSearchInput.text.toString())) {
                    mBinding.rvHot.visibility = View.GONE
                } else {
                    mBinding.rvHot.visibility = View.VISIBLE
                    searchFuzzyAdapter.keyword = mBinding.searchInput.tvSearchInput.text.toString()
                    searchFuzzyAdapter.setNewInstance(workList.toMutableList())
                }
            }
        }
        viewModel.searchResultsLiveData.observe(this, SearchLabelsObserver(this)::invoke)

        viewModel.searchHotRankingLd.observe(this, SearchRankingsObserver(this)::invoke)

        // The exposure event is reported only when the launcher passed a source.
        searchFrom?.let {
            ReportEvent.A_SEARCH_EX.from = it
            EventReporter.reportWithParams(ReportEvent.A_SEARCH_EX, null)
        }
        viewModel.loadSearchHistory()

        // Rankings are loaded only when the ViewModel holds none yet, for example on a first
        // creation rather than after recreation.
        if (viewModel.searchHotRankingLd.value == null) {
            viewModel.viewModelScope.launch {
                SearchRankTitleCoroutine(viewModel).run()
            }
        }
        EventBus.getDefault().register(this)
    }

    internal lateinit var searchFuzzyAdapter: SearchHighlightAdapter

    /**
     * Builds an ordered parameter map from the tab's tag and text for the first level and leaves
     * the second and third levels empty. A missing tag gives an empty id.
     */
    internal fun reportRankExposure(tab: TabLayout.Tab) {
        val map = LinkedHashMap<String, String>()
        map["first_level_id"] = tab.tag?.toString() ?: ""
        map["first_level_name"] = tab.text?.toString() ?: "\u641c\u7d22\u9875\u9762"
        map["second_level_id"] = ""
        map["second_level_name"] = ""
        map["third_level_id"] = ""
        map["third_level_name"] = ""
        EventReporter.reportWithParams(ReportEvent.RANK_EX, map)
    }

    /**
     * Attaches a RankScrollSyncListener built around view to the rv_rank list found inside view.
     */
    internal fun setRankScrollListener(view: RecyclerView) {
        val childCount = view.childCount
        for (i in 0 until childCount) {
            view.findViewById<RecyclerView>(R.id.rv_rank).setOnScrollListener(RankScrollSyncListener(view))
        }
    }

    /**
     * Consumes back in two stages. First it closes a visible suggestion list; otherwise, if
     * results are showing, it removes the fragment and restores the bar and search button. It
     * returns false when neither applies, so the caller runs the default back.
     */
    internal fun handleBackPressed(): Boolean {

        if (mBinding.rvHot.visibility == View.VISIBLE) {
            mBinding.rvHot.visibility = View.GONE
            return true
        }

        if (isFirst) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(searchResultFragment)
            transaction.commit()
            isFirst = false
            mBinding.layoutBar.visibility = View.VISIBLE
            mBinding.frameContent.visibility = View.GONE
            mBinding.searchInput.tvSearch.visibility = View.VISIBLE
            return true
        }
        return false
    }

    /**
     * Because isFirst is checked first, back only reaches handleBackPressed while results are
     * showing; with no results, even a visible suggestion list is left to the default back.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (isFirst && handleBackPressed()) true else {
                    super.onKeyDown(keyCode, event)
                }
            }

            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * When the input is empty, a missing hint or the error hint gives a toast. Otherwise the
     * sanitized hint is written into the input by applySearchKey, which calls this method again
     * with non-empty text. Text that sanitizes to "" also gives a toast.
     */
    fun performSearch(from: String) {
        autoSearch = false
        var keyText = mBinding.searchInput.tvSearchInput.text.toString()
        if (TextUtils.isEmpty(keyText)) {
            if (mBinding.searchInput.tvSearchInput.hint == null || mBinding.searchInput.tvSearchInput.hint.toString() == getString(R.string.search_empty_error)) {
                ToastUtils2.show(getString(R.string.search_empty_error))
                return
            } else {
                val keyword = sanitizeKeyword(mBinding.searchInput.tvSearchInput.hint.toString())
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils2.show(getString(R.string.search_empty_error))
                    return
                }
                applySearchKey(keyword, from)
                return
            }
        }

        val sanitized = sanitizeKeyword(keyText)
        if (TextUtils.isEmpty(sanitized)) {
            ToastUtils2.show(getString(R.string.search_empty_error))
            return
        }
        mBinding.rvHot.visibility = View.GONE
        KeyboardUtils.hideSoftInput(mBinding.searchInput.tvSearchInput)
        // History is written on the IO dispatcher so the main thread does not wait for it.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            searchHistoryAddCoroutine(viewModel, sanitized)
        }
        // Combines both sources, e.g. searchFrom "home" and from "A_search_button" give
        // "home->A_search_A_search_button". A null searchFrom is written as the text "null".
        val reportEvent = ReportEvent.A_SEARCH_REQUEST.apply {
            this.from = "$searchFrom->A_search_$from"
        }
        // Later searches reuse the attached fragment. The first search hides the bar, shows
        // frame_content and adds the fragment with the keyword and source as arguments.
        if (isFirst) {
            searchResultFragment.onNewSearchText(sanitized)
        } else {
            isFirst = true
            mBinding.layoutBar.visibility = View.GONE
            mBinding.rvHot.visibility = View.GONE
            mBinding.frameContent.visibility = View.VISIBLE
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            searchResultFragment.arguments = Bundle().apply {
                putString("SEARCHKEY", sanitized)
                putString("SEARCHFROM", reportEvent.from)
            }
            transaction.add(R.id.frame_content, searchResultFragment, null)
            transaction.commit()
        }
        EventReporter.reportWithExtend(reportEvent, "keyword", sanitized)
        // Hidden after each search; a SearchButtonEvent shows it again.
        mBinding.searchInput.tvSearch.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSearchBtn(event: SearchButtonEvent) {
        mBinding.searchInput.tvSearch.visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSearchBtn(event: RankSearchEvent) {
        applySearchKey(event.key, event.rankName)
    }


    override fun onDestroy() {
        DialogManager.dismissAll()
        // Resets the shared counter and unregisters before the activity is destroyed, so no more
        // events reach this instance.
        openCount = 0
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Setting the text also fires onTextChanged. The cursor moves to the end before performSearch
     * reads the input.
     */
    fun applySearchKey(key: String, from: String) {
        mBinding.searchInput.tvSearchInput.setText(key)
        mBinding.searchInput.tvSearchInput.setSelection(key.length)
        performSearch(from)
    }

    /**
     * Replaces the padding set in onCreate and records in isSet that a custom padding was applied.
     */
    fun setListPadding(start: Int, end: Int) {
        (mBinding.viewPager.getChildAt(0) as RecyclerView).setPadding(start, 0, end, 0)
        isSet = true
    }
}
