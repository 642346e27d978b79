/*
 * Dialog that shows key mappings on three tabs. It is built with the activity, a selection
 * callback and the account's common key configs, which become the second page's items at
 * construction. onCreate wires three adapters into a pager, hides the pager and launches
 * loadKeyBindingData in the activity's lifecycle scope. The page lists live here as mutable lists
 * and reach the pager and adapters only as copies, through updateTabs, refreshAdapters and
 * refreshFavorites. An edit to a list therefore shows only after one of those runs.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GameKeyMappingDialogBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.Config
import com.privilin.cloudpc.android.network.entity.Content
import com.privilin.cloudpc.android.network.entity.GameKeyMappingItem
import com.privilin.cloudpc.android.network.entity.KeyBindingDetailResult
import com.privilin.cloudpc.android.network.entity.KeyBindingInfo
import com.privilin.cloudpc.android.network.entity.KeyBoard
import com.privilin.cloudpc.android.network.entity.KeyMappingType
import com.privilin.cloudpc.android.network.entity.Mouse
import com.privilin.cloudpc.android.network.entity.VirtualKeyConfig
import com.privilin.cloudpc.android.ui.adapter.GameKeyMappingAdapter
import com.privilin.cloudpc.android.ui.adapter.GameKeyMappingPagerAdapter
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.launch

/**
 * The in-game key mapping picker. Three pages: the game key maps of the server (paged, loaded as
 * the list scrolls), the common key maps the account holds ([keyMaps]) and the user's favourites.
 * Choosing or applying an entry hands it to [onItemSelected] and closes the dialog; the star of an
 * entry adds it to or removes it from the favourites on the server.
 */
class GameKeyMappingDialog(
    val activity: Activity,
    val onItemSelected: (GameKeyMappingItem) -> Unit,
    keyMaps: List<VirtualKeyConfig>,
) : Dialog(activity, R.style.CommonDialog) {

    /**
     * switchTab uses the ordinal as the pager page index, so this order must match the pager's
     * pages.
     */
    enum class Tab { GAME_KEY, COMMON_KEY, MY_FAVORITE }

    lateinit var binding: GameKeyMappingDialogBinding
    /**
     * Null when the activity is not a LifecycleOwner; every launch below is then skipped without
     * notice.
     */
    val lifecycleOwner: LifecycleOwner? = activity as? LifecycleOwner
    val mRepository = lazy { NetworkApiImpl }
    val api: NetworkApiImpl
        get() = mRepository.value
    val networkApi: NetworkApiImpl
        get() = mRepository.value

    /**
     * Paging state for the game page, starting at page 1 with 20 entries a page. The fields are
     * public so helpers that receive this dialog, such as GameKeyMappingScrollListener, can read
     * and change them.
     */
    var page = 1
    val pageSize = 20
    var total = 0
    val totalCount: Int
        get() = total
    var isLoadingMore = false
    var hasMore = true
    /**
     * isLoading is set in onCreate before the first load. While it is true, refreshTabState leaves
     * the empty view alone.
     */
    var isLoading = false
    var loadStartTime = 0L
    val minLoadingDuration = 500L

    val keyBindingItems = mutableListOf<KeyBindingInfo>()
    /**
     * Ids marked as favourites by updateSelectedIds. appendItems checks this set, so entries
     * loaded later are starred too.
     */
    private val selectedIds = mutableSetOf<Int>()
    val firstPageItems = mutableListOf<GameKeyMappingItem>()
    /**
     * A null id or name becomes "". Common entries start unstarred, are typed GAME and carry their
     * config, so handleItemClick selects them at once without a fetch.
     */
    val commonKeyItems: MutableList<GameKeyMappingItem> = keyMaps.map { config ->
        GameKeyMappingItem(config.id ?: "", config.name ?: "", config.icon, config.keymapImg, false, KeyMappingType.GAME, config)
    }.toMutableList()
    /**
     * secondPageItems and allItems are the same list object as commonKeyItems, not copies.
     * Likewise thirdPageItems is favoriteItems, items is firstPageItems, totalCount reads total,
     * and adapter and commonAdapter read the first and second page adapters.
     */
    val secondPageItems: MutableList<GameKeyMappingItem> = commonKeyItems
    val allItems: MutableList<GameKeyMappingItem> = commonKeyItems
    val favoriteItems = mutableListOf<GameKeyMappingItem>()
    val thirdPageItems: MutableList<GameKeyMappingItem> = favoriteItems
    val items: MutableList<GameKeyMappingItem> = firstPageItems

    /** Every entry of the game and common pages, for the search dialog. */
    val keyMappings: List<GameKeyMappingItem>
        get() = firstPageItems + commonKeyItems

    var pagerAdapter: GameKeyMappingPagerAdapter? = null
    var firstPageAdapter: GameKeyMappingAdapter? = null
    var secondPageAdapter: GameKeyMappingAdapter? = null
    var favoriteAdapter: GameKeyMappingAdapter? = null
    val adapter: GameKeyMappingAdapter?
        get() = firstPageAdapter
    val commonAdapter: GameKeyMappingAdapter?
        get() = secondPageAdapter
    var recyclerView: RecyclerView? = null
    var scrollRecyclerView: RecyclerView? = null
    var currentTab = Tab.GAME_KEY

    /** Applying an entry: the same as choosing it. */
    val onItemApplied: (GameKeyMappingItem) -> Unit = { onItemSelected(it) }
    var onFavoriteChanged: ((GameKeyMappingItem, Boolean) -> Unit)? = null
    var favoriteChangeListener: ((GameKeyMappingItem, Boolean) -> Unit)? = null
    var extraListener: Any? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GameKeyMappingDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // All three adapters share one star lambda; the tab in front, not the adapter, decides
        // which server call runs.
        val favoriteClick: (GameKeyMappingItem, Int) -> Unit = { item, position -> onFavoriteClick(item, position) }
        firstPageAdapter = GameKeyMappingAdapter({ handleItemClick(it) }, favoriteClick, ApplyVirtualKeyClick(this))
        secondPageAdapter = GameKeyMappingAdapter({ handleItemClick(it) }, favoriteClick, ApplyVirtualKeyClick(this), true)
        favoriteAdapter = GameKeyMappingAdapter({ handleItemClick(it) }, favoriteClick, ApplyVirtualKeyClick(this))
        val pager = GameKeyMappingPagerAdapter(binding.viewPager)
        pager.firstPageAdapter = firstPageAdapter
        pager.secondPageAdapter = secondPageAdapter
        pager.thirdPageAdapter = favoriteAdapter
        // The pager gets a snapshot here. updateTabs later replaces the first and third page
        // snapshots but not this one.
        pager.secondPageItems = commonKeyItems.toList()
        // Only the game page, position 0, gets the scroll listener, because only that list is
        // paged.
        pager.onPageBound = { rv, position ->
            if (position == 0) {
                recyclerView = rv
                scrollRecyclerView = rv
                rv.addOnScrollListener(setupScrollListener())
            }
        }
        pagerAdapter = pager
        binding.viewPager.adapter = pager
        binding.viewPager.registerOnPageChangeCallback(TabPageChangeCallback(this))
        binding.ivClose.setOnClickListener { dismiss() }
        binding.llSearchContainer.setOnClickListener(GameKeyMappingClickListener(this, 1))
        binding.etSearch.setOnClickListener(GameKeyMappingClickListener(this, 2))
        binding.indicatorTab.bind(binding.viewPager)

        // The pager is hidden and isLoading is set before the load starts, so the empty view is
        // not shown over a list that has not arrived. loadStartTime marks when the load began.
        isLoading = true
        loadStartTime = System.currentTimeMillis()
        binding.viewPager.visibility = View.INVISIBLE
        lifecycleOwner?.lifecycleScope?.launch { loadKeyBindingData() }
    }

    private fun onFavoriteClick(item: GameKeyMappingItem, position: Int) {
        // Without a lifecycle owner the star does nothing.
        val owner = lifecycleOwner ?: return
        // The wanted state is read from the item as it is before the launch.
        val newState = !item.isFavorite
        owner.lifecycleScope.launch {
            when {
                // The favourites page passes no new state; the other two tabs pass the flipped
                // value and the row position.
                currentTab == Tab.MY_FAVORITE -> toggleFavoriteInFavoriteList(item.id, item)
                currentTab == Tab.COMMON_KEY -> toggleCommonKeyFavorite(newState, item.id, item, position)
                else -> toggleFavorite(newState, item.id, item, position)
            }
        }
    }

    /** A game key map is fetched in full first; a common one already carries its config. */
    fun handleItemClick(item: GameKeyMappingItem) {
        val bossGameId = item.bossGameId
        // An entry with a bossGameId but no config is fetched first, and the selection is left to
        // loadKeyBindingDetail. An entry with neither is selected as it is.
        if (item.config == null && !bossGameId.isNullOrEmpty()) {
            lifecycleOwner?.lifecycleScope?.launch { loadKeyBindingDetail(bossGameId, item) }
        } else {
            onItemSelected(item)
            dismiss()
        }
    }

    fun setupScrollListener(): RecyclerView.OnScrollListener = GameKeyMappingScrollListener(this)

    /** Puts [newItems] on the game page; [reset] drops what was there. */
    fun updateKeyBindingList(newItems: List<KeyBindingInfo>, reset: Boolean) {
        // On reset both lists are cleared, so a first page replaces the list rather than extending
        // it.
        if (reset) {
            firstPageItems.clear()
            keyBindingItems.clear()
        }
        keyBindingItems.addAll(newItems)
        // notify is false, so updateTabs or refreshAdapters must run before the new entries
        // appear.
        appendItems(newItems, false)
    }

    fun appendItems(newItems: List<KeyBindingInfo>, notify: Boolean) {
        // An entry is starred if the server says so or its id is in selectedIds. The id is kept as
        // a string, so 42 becomes "42". No config is set, so clicking an entry that has a
        // bossGameId fetches the detail first.
        firstPageItems.addAll(newItems.map { info ->
            GameKeyMappingItem(
                info.id.toString(), info.name ?: "", info.icon, null,
                selectedIds.contains(info.id) || info.isFavorite, KeyMappingType.GAME, null, info.bossGameId
            )
        })
        if (notify) refreshAdapters()
    }

    /** Marks the favourites among the loaded entries. */
    fun updateSelectedIds(ids: Set<Int>?) {
        selectedIds.clear()
        // Replaces the whole set; a null set clears every favourite.
        ids?.let { selectedIds.addAll(it) }
        // Every loaded game entry is re-marked, overwriting the server's isFavorite, and a
        // non-numeric id counts as not starred. The adapters are not refreshed here.
        firstPageItems.forEach { it.isFavorite = it.id.toIntOrNull()?.let { id -> selectedIds.contains(id) } ?: false }
    }

    fun updateTabs() {
        // The pager gets copies, so later edits to these lists do not change what it holds.
        pagerAdapter?.firstPageItems = firstPageItems.toList()
        pagerAdapter?.thirdPageItems = favoriteItems.toList()
        refreshAdapters()
        refreshTabState()
    }

    fun switchTab(tab: Tab) {
        currentTab = tab
        binding.viewPager.setCurrentItem(tab.ordinal, false)
        refreshTabState()
    }

    fun refreshAdapters() {
        // Each adapter gets a fresh copy of its list.
        firstPageAdapter?.submitList(firstPageItems.toList())
        secondPageAdapter?.submitList(commonKeyItems.toList())
        favoriteAdapter?.submitList(favoriteItems.toList())
    }

    fun refreshFavorites() {
        // Shows the local favourites at once, then reloads them through loadFavoriteList.
        pagerAdapter?.thirdPageItems = favoriteItems.toList()
        favoriteAdapter?.submitList(favoriteItems.toList())
        loadFavoriteList()
    }

    fun loadFavoriteList() {
        lifecycleOwner?.lifecycleScope?.launch { fetchFavoriteList(this@GameKeyMappingDialog) }
    }

    fun refreshTabState() {
        // While the first load runs, the empty view keeps its current state.
        if (!isLoading) refreshEmptyState()
    }

    fun refreshEmptyState() {
        // Only the current tab's list decides. For example, an empty favourites list shows the
        // empty view only on MY_FAVORITE.
        val empty = when (currentTab) {
            Tab.GAME_KEY -> firstPageItems.isEmpty()
            Tab.COMMON_KEY -> commonKeyItems.isEmpty()
            Tab.MY_FAVORITE -> favoriteItems.isEmpty()
        }
        binding.llEmptyState.visibility = if (empty) View.VISIBLE else View.GONE
    }

    /** The key map of a game, from the server's JSON parts; [isNarrowScreen] picks the large-screen set. */
    fun buildContent(detail: KeyBindingDetailResult, isNarrowScreen: Boolean): Content {
        val gson = Gson()
        val configJson = if (isNarrowScreen) detail.x86KeyMapContentLargeScreenConfig else detail.x86KeyMapContentConfig
        val mouseJson = if (isNarrowScreen) detail.x86KeyMapContentLargeScreenMouse else detail.x86KeyMapContentMouse
        val keyboardJson = if (isNarrowScreen) detail.x86KeyMapContentLargeScreenKeyboard else detail.x86KeyMapContentKeyboard
        val xboxJson = if (isNarrowScreen) detail.x86KeyMapContentLargeScreenXbox else detail.x86KeyMapContentXbox
        // One token serves both keyboard and xbox, since both are lists of KeyBoard. The generic
        // type keeps Gson from producing plain maps.
        val keyListType = object : TypeToken<MutableList<KeyBoard>>() {}.type
        // Each part is parsed only when present and non-empty, so a null or "" field leaves that
        // part null. Malformed JSON makes Gson throw.
        return Content(
            config = configJson?.takeIf { it.isNotEmpty() }?.let { gson.fromJson(it, Config::class.java) },
            keyboard = keyboardJson?.takeIf { it.isNotEmpty() }?.let { gson.fromJson<MutableList<KeyBoard>>(it, keyListType) },
            mouse = mouseJson?.takeIf { it.isNotEmpty() }?.let { gson.fromJson(it, Mouse::class.java) },
            xbox = xboxJson?.takeIf { it.isNotEmpty() }?.let { gson.fromJson<MutableList<KeyBoard>>(it, keyListType) },
        )
    }

}
