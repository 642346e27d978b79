/*
 * Shows a paged, searchable grid of rooms, lets the user join a room or begin creating one, and
 * reports analytics events along the way. Every fetch goes through initRoomList, which launches a
 * request on the activity-scoped PCViewModel. The result comes back through the searchResult
 * LiveData watched in observerData, which either replaces or extends the adapter's list, adds an
 * end-of-list row and switches load-more on or off. pageNumber and isLoadingRoomList are the
 * shared state: refresh, search, clear, visibility and event-bus paths reset pageNumber to 1
 * before fetching, load-more increments it, and the loading flag drops overlapping requests until
 * a result arrives. Creating a room takes two steps: queryRoom sets isJumpCreateRoom and asks the
 * view model for the user's room, then the roomUpdate observer opens creation or shows a toast.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.appbar.AppBarLayout
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.manager.IMManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.IMEvent
import com.privilin.cloudpc.android.network.entity.Joiners
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.RoomList
import com.privilin.cloudpc.android.network.entity.RoomListLogData
import com.privilin.cloudpc.android.network.entity.SearchRoomListLogData
import com.privilin.cloudpc.android.network.entity.UpdateRoom
import com.privilin.cloudpc.android.ui.CreateRoomActivity
import com.privilin.cloudpc.android.ui.joinRoomQuery
import com.privilin.cloudpc.android.ui.LoginPhoneActivity
import com.privilin.cloudpc.android.ui.MainViewModel
import com.privilin.cloudpc.android.ui.PCViewModel
import com.privilin.cloudpc.android.ui.RoomListFetchCoroutine
import com.privilin.cloudpc.android.ui.UserVerifyActivity
import com.privilin.cloudpc.android.ui.adapter.RoomListAdapter
import com.privilin.cloudpc.android.utils.FooterStyleUtil
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.RoomListFragmentBinding
import app.event.RoomInfoRefreshEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils

/**
 * Acts as its own app bar offset listener and text watcher; of the text callbacks only
 * onTextChanged does any work.
 */
class RoomListFragment : BaseFragment(), AppBarLayout.OnOffsetChangedListener, TextWatcher {

    /**
     * Both view models come from the host activity's provider in onCreateView, so other screens of
     * that activity share their state.
     */
    private lateinit var viewModel: PCViewModel
    private lateinit var mainViewModel: MainViewModel

    /**
     * Page sent by the next initRoomList call and read again by the searchResult observer when the
     * answer arrives: at 1 the adapter list is cleared first, above 1 new rooms are appended.
     */
    private var pageNumber: Int = 1
    /**
     * A page with fewer rooms than this is treated as the last one: 20 rooms keeps load-more
     * enabled, while 13 disables it and appends the end row.
     */
    private var pageSize: Int = 20
    /**
     * Game name taken from roomExtras; when it is non-empty at initView time, the search box is
     * prefilled and a search runs straight away.
     */
    private var hintKey = ""
    /**
     * Game id string from roomExtras, cleared by a manual search and parsed to Long by createRoom.
     */
    private var gameId: String? = null
    private lateinit var binding: RoomListFragmentBinding
    private lateinit var roomListAdapter: RoomListAdapter
    private lateinit var roomItemClickListener: RoomListAdapter.RoomActionListener

    /**
     * Restored from the saved bundle under "parentTabIndex" in onCreateView, defaulting to 0.
     */
    var parentTabIndex: Int = 0

    /**
     * Set at the start of initRoomList and cleared only in the searchResult observer; while it is
     * set, further fetch requests are dropped, not queued.
     */
    var isLoadingRoomList: Boolean = false
    /**
     * Set by queryRoom so that the roomUpdate observer acts only on the answer to that query.
     */
    private var isJumpCreateRoom = false
    /**
     * True from onVisible until onPause; the keyboard listener moves focus into the search box
     * only while it is set.
     */
    private var isShowThis = false

    companion object {
        fun newInstance() = RoomListFragment()
    }

    /**
     * Runs on the main thread because it reads the search box. Reloads the first page for the
     * current search text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshRoomList(eventRoomInfoRefresh: RoomInfoRefreshEvent) {
        pageNumber = 1
        initRoomList(binding.searchInput.text.toString().trim())
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only from onStart to onStop, so refresh events posted while the
        // fragment is stopped do not reach it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun addIMListener() {

        lifecycleScope.launch {
            // Collected in the fragment's lifecycle scope; only events whose code is
            // UPDATE_ROOM_CARD are handled, and the cast expects that code to carry an UpdateRoom.
            IMManager.getInstance().stateFlow.collect { result ->
                result?.let {
                    if (it.code == IMEvent.UPDATE_ROOM_CARD.code) {
                        handleRoomCardUpdate(it as UpdateRoom)
                    }
                }
            }
        }

    }

    /**
     * Maps the room detail into a RoomList: each other player becomes a Joiners with 0L as its
     * first value, and the private flag is true whenever the password is non-empty.
     */
    private fun handleRoomCardUpdate(result: UpdateRoom) {
        val list = ArrayList<Joiners>()
        result.roomDetail.otherPlayers.forEach {
            list.add(Joiners(0L, it.userId, it.nickname, it.iconUrl))
        }
        val roomList = RoomList(
            result.roomDetail.id,
            result.roomDetail.name,
            result.roomDetail.userId,
            result.roomDetail.userName,
            result.roomDetail.userHeadUrl,
            result.roomDetail.province,
            result.roomDetail.status,
            result.roomDetail.resolution,
            result.roomDetail.computerId,
            result.roomDetail.computerTitle,
            !TextUtils.isEmpty(result.roomDetail.password),
            result.roomDetail.isFull,
            result.roomDetail.computerIcons,
            result.roomDetail.sameScreenInfo,
            ArrayList(list),
            result.roomDetail.computerStatus
        )


    }

    override fun isViewpage2(): Boolean = true

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Read before the views are inflated, so the restored index is in place for the rest of
        // setup.
        savedInstanceState?.let { parentTabIndex = it.getInt("parentTabIndex", 0) }
        viewModel = ViewModelProvider(requireActivity())[PCViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]

        binding = RoomListFragmentBinding.inflate(inflater, container)
        return binding.root
    }

    override fun initData() {
        // The first load reuses onVisible, so page 1 is fetched and exposure events are reported;
        // the network-retry action calls initData for the same effect.
        onVisible()
    }

    override fun initView() {
        roomItemClickListener = object : RoomListAdapter.RoomActionListener {
            override fun onItemClickJoin(item: RoomList?) {
                // The click is reported with game, room and location before anything else.
                // computerStatus 0 then shows the maintenance toast, 2 shows the xiajia_tip toast,
                // and any other status logs into IM and posts the room for joining.
                val joinRoomClick = ReportEvent.JOINROOM_CLICK
                joinRoomClick.from = "PC->Groupgame_roomlist"
                val bimap: HashMap<String, String?> = HashMap()
                bimap["gameid"] = item?.computerId.toString()
                bimap["roomid"] = item?.roomId.toString()
                bimap["location"] = item?.province
                EventReporter.reportWithParams(joinRoomClick, bimap as Map<String, String>)
                if (item != null && item.computerStatus == 0) {
                    ToastUtils2.show(StringUtils.getString(R.string.game_maintenance, null))
                } else {
                    if (item != null && item.computerStatus == 2) {
                        ToastUtils2.show(StringUtils.getString(R.string.xiajia_tip, null))
                    } else {
                        IMManager.getInstance().loginIM(null, null)
                        joinRoom(item!!)
                    }
                }
            }

            override fun onItemClickCreate() {
                // Double taps inside the FormatUtils window are ignored, so only one query starts.
                if (FormatUtils.isDoubleClick()) {
                    return
                }
                IMManager.getInstance().loginIM(null, null)
                queryRoom()
            }

            override fun onItemClickNetWork() {
                initData()
            }
        }

        // The fragment itself is the watcher, so emptying the box reloads the unfiltered list
        // through onTextChanged.
        binding.searchInput.addTextChangedListener(this)
        setupKeyboardBehavior()
        // With no hintKey only the hint text is set; otherwise the game name fills the box and
        // clickSearch fetches page 1 for it.
        if (TextUtils.isEmpty(hintKey)) {
            val hint = getString(R.string.search_room_hint)
            binding.searchInput.hint = hint
        } else {
            binding.searchInput.setText(hintKey)
            clickSearch()
        }
        binding.searchInput.setOnEditorActionListener { v, actionId, event ->
            onSearchEditorAction(v, actionId, event)
        }
        roomListAdapter = RoomListAdapter(requireContext())
        roomListAdapter.listener = roomItemClickListener
        // Pads show two columns, and other devices show one.
        val spanCount = if (isPad) 2 else 1
        val layoutManager = GridLayoutManager(requireContext(), spanCount)
        // On a pad, the end row (and any position while rooms is empty) takes both spans so it is
        // not squeezed into half the width; every other row takes one span.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val rooms = roomListAdapter.rooms

                // The end-of-list row (roomId -1) spans the full width on pads
                return if (rooms.isNotEmpty() && rooms[position].roomId == -1L) {
                    if (isPad) {
                        2
                    } else {
                        1
                    }
                } else if (isPad && rooms.isEmpty()) {
                    2
                } else {
                    1
                }
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        FooterStyleUtil.styleFooter(binding.refreshFooter)
        // Load-more stays off until a full page comes back from the observer.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore() }
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
        binding.createButton.setOnClickListener { onCreateRoomClick(it) }
        binding.deleteIcon.setOnClickListener { onClearSearchClick(it) }
        addIMListener()
    }

    fun onSearchEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            clickSearch()
            return true
        }
        return false
    }

    fun onRefresh() {
        // Closes the pull-to-refresh animation after a 600 ms delay; the list itself changes only
        // when searchResult delivers the new page.
        binding.refreshLayout.finishRefresh(600, false, true)
        EventReporter.report(ReportEvent.ROOMLIST_REFRESH)
        val roomName = binding.searchInput.text.toString().trim()
        pageNumber = 1
        initRoomList(roomName)
    }

    fun onLoadMore() {
        // Incremented before the fetch, so the observer appends the result instead of replacing
        // the list.
        pageNumber++
        val roomName = binding.searchInput.text.toString().trim()
        initRoomList(roomName)
    }

    fun onCreateRoomClick(v: View) {
        if (FormatUtils.isDoubleClick()) {
            return
        }
        queryRoom()
    }

    fun onClearSearchClick(v: View) {
        // Emptying the box fires onTextChanged, which may already start the unfiltered fetch; a
        // second request made while one is loading is dropped.
        binding.searchInput.setText("")
        pageNumber = 1
        initRoomList(null)
    }

    override fun onVisible() {
        // Load-more is switched off and page 1 is requested each time the fragment becomes
        // visible.
        isShowThis = true
        binding.refreshLayout.setEnableLoadMore(false)
        val roomName = binding.searchInput.text.toString().trim()
        pageNumber = 1
        initRoomList(roomName)

        // The exposure report reads whatever rooms the adapter holds at this moment. With rooms
        // present, the local gameId (separate from the field) is the first room's computerId and
        // the list is sent as JSON; with none, the report has no params and gameId 0 is sent.
        val roomListEx = ReportEvent.ROOMLIST_EX
        roomListEx.from = "PC->Groupgame_roomlist"
        val roomList = roomListAdapter.rooms
        var gameId: Long = 0
        if (roomList.isNotEmpty()) {
            gameId = roomList[0].computerId
            val roomlistLogData = ArrayList<RoomListLogData>()
            roomList.forEach {
                roomlistLogData.add(RoomListLogData(it.computerId.toString(), it.roomId.toString(), it.computerTitle))
            }
            val json = GsonUtils.toJson(roomlistLogData)
            EventReporter.reportWithExtend(roomListEx, "roomList", json)

        } else {
            EventReporter.reportWithParams(roomListEx, null)
        }
        val roomListGameEx = ReportEvent.ROOMLIST_GAME_EX
        roomListGameEx.from = "PC->Groupgame_roomlist"
        EventReporter.reportWithExtend(roomListGameEx, "gameid", gameId.toString())
    }

    private fun observerData() {

        viewModel.roomExtras.observe(viewLifecycleOwner) {
            // A non-empty game name becomes both hintKey and the search text, the app bar expands
            // and pageNumber resets; no fetch is started from here.
            val gameName = it?.get("name").toString()
            gameId = it?.get("id")
            if (!TextUtils.isEmpty(gameName)) {
                hintKey = gameName
                binding.searchInput.setText(gameName)
                binding.appBar.setExpanded(true, true)
                pageNumber = 1
            }
        }

        viewModel.roomUpdate.observe(viewLifecycleOwner) {
            // Acts only after queryRoom has set the flag, and clears it so each query acts once. A
            // null update means the user is in no room and may create one; anything else shows the
            // already-joined toast.
            if (isJumpCreateRoom) {
                isJumpCreateRoom = false
                if (it == null) {
                    createRoom()

                } else {
                    ToastUtils2.show(StringUtils.getString(R.string.already_join_room, null))

                }
            }
        }

        viewModel.searchResult.observe(viewLifecycleOwner) {
            // Any result, even null, ends the load-more animation and clears the loading flag so
            // the next request can run.
            binding.refreshLayout.finishLoadMore(true)
            isLoadingRoomList = false

            // isCompleted is true for a null or empty page and for a short page: with pageSize 20,
            // 20 rooms leaves load-more on and 7 rooms turns it off. The create button is shown
            // only when this page had rooms.
            var isCompleted = true
            if (it == null) {
                binding.createButton.visibility = View.GONE
                isCompleted = true
            } else {
                val newData = it.data
                if (newData == null || newData.isEmpty()) {
                    binding.createButton.visibility = View.GONE
                    isCompleted = true
                } else {
                    binding.createButton.visibility = View.VISIBLE
                    isCompleted = newData.size < pageSize
                    // Search results are reported only while the box has text, with each room
                    // summarised as a SearchRoomListLogData.
                    if (binding.searchInput.text.toString().isNotEmpty()) {
                        if (newData.isNotEmpty()) {
                            val roomlistLogData = ArrayList<Any>()
                            newData.forEach {
                                roomlistLogData.add(
                                    SearchRoomListLogData(
                                        it.roomId.toString(),
                                        it.computerId.toString(),
                                        it.isFull,
                                        it.isPrivate,
                                        it.status.toString(),
                                        it.province
                                    )
                                )
                            }
                            val json = GsonUtils.toJson(roomlistLogData)
                            EventReporter.reportWithExtend(ReportEvent.ROOMLIST_SEARCHRESULT, "roomList", json)
                        }
                    }
                }
            }

            if (isCompleted) {
                binding.refreshLayout.setEnableLoadMore(false)
            } else {
                binding.refreshLayout.setEnableLoadMore(true)
            }
            val newData = it?.data
            val rooms = roomListAdapter.rooms
            // Page 1 replaces the list. An empty later page adds nothing, but the end row is still
            // appended below the rooms already shown.
            if (pageNumber == 1) {
                rooms.clear()
            }
            if (!newData.isNullOrEmpty()) {
                rooms.addAll(newData)
            }
            // Row with roomId -1 marks the end of the list
            if (isCompleted && rooms.isNotEmpty()) {
                // Placeholder with roomId -1 and blank values; the span lookup checks for this id.
                rooms.add(RoomList(-1L, "", 0L, "", "", "", 0, "", 0L, "", false, false, null, null, null, 0))

            }
            // update data. The adapter is set once; setting it again would scroll the list back to the top.
            if (binding.recyclerView.adapter == null) {
                binding.recyclerView.adapter = roomListAdapter
            } else {
                roomListAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun setupKeyboardBehavior() {
        // The listener is registered on the activity's window and passes each new keyboard height
        // on.
        KeyboardUtils.registerSoftInputChangedListener(requireActivity().window) { height ->
            onKeyboardVisibilityChanged(height)
        }
    }

    fun onKeyboardVisibilityChanged(height: Int) {
        // A positive height means the keyboard is open; a height of zero or less clears focus from
        // the search box.
        if (height > 0) {
            if (isShowThis) binding.searchInput.requestFocus()
        } else {
            binding.searchInput.clearFocus()
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val maxScroll = appBarLayout.totalScrollRange
        val offsetFromTop = Math.abs(verticalOffset)
    }

    override fun beforeTextChanged(
        charSequence: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun afterTextChanged(text: Editable?) {

    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

        // Emptying the box reloads page 1 without a filter; any other text only shows the delete
        // icon, and searching waits for the search action.
        text?.let {
            if (it.isEmpty()) {
                binding.deleteIcon.visibility = View.GONE
                pageNumber = 1
                initRoomList(null)
            } else {
                binding.deleteIcon.visibility = View.VISIBLE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observerData()
    }

    fun clickSearch() {
        // The keyword is reported before it is checked, so empty searches are reported too; empty
        // or whitespace-only text shows an error toast and fetches nothing.
        val text = binding.searchInput.text.toString()
        val roomListSearch = ReportEvent.ROOMLIST_SEARCH
        roomListSearch.from = "PC->Groupgame_roomlist"
        EventReporter.reportWithExtend(roomListSearch, "keyword", text)
        if (TextUtils.isEmpty(text)) {
            ToastUtils2.show(getString(R.string.search_empty_error))
            return
        }
        val roomName: String = text.trim()
        if (TextUtils.isEmpty(roomName)) {
            ToastUtils2.show(getString(R.string.search_empty_error))
            return
        }
        // After gameId is cleared, a later createRoom opens creation without a game id.
        gameId = null
        pageNumber = 1
        initRoomList(roomName)
    }

    fun initRoomList(roomName: String?) {
        // Requests made while a fetch is running are dropped, not queued.
        if (isLoadingRoomList) {
            return
        }
        isLoadingRoomList = true

        // Runs in the activity-scoped view model's coroutine scope, and a null roomName is sent as
        // an empty string.
        viewModel.viewModelScope.launch {
            RoomListFetchCoroutine(roomName.orEmpty(), pageNumber, pageSize, viewModel).run()
        }
    }

    fun queryRoom() {
        val createRoomClick = ReportEvent.CREATEROOM_CLICK
        isJumpCreateRoom = true
        createRoomClick.from = "PC->Groupgame_roomlist"
        // The pending game code is reported with the click and then set to null, so each code is
        // reported only once.
        val code: String = PcGameManager.pendingCode ?: ""
        EventReporter.reportWithExtend(createRoomClick, "gameid", code)
        PcGameManager.pendingCode = null
        // The answer arrives through roomUpdate, which observerData handles.
        viewModel.viewModelScope.launch { viewModel.joinRoomQuery() }

    }

    fun joinRoom(joinRoomInfo: RoomList) {
        //join it
        EventBus.getDefault().post(joinRoomInfo)
    }

    fun createRoom() {
        // A user id of -1 opens phone login instead of room creation.
        if (UserManager.getUserId() == -1L) {
            LoginPhoneActivity.start(requireContext(), "", false, false, false)
        } else {


            // A numeric gameId opens creation for that game: "123" passes 123L, while "abc" throws
            // NumberFormatException on the first toLong, is logged, and falls through to creation
            // without a game.
            if (!TextUtils.isEmpty(gameId)) {
                try {
                    gameId?.toLong()
                    CreateRoomActivity.start(
                        requireActivity(),
                        gameId?.toLong()
                    )
                    return
                } catch (e: NumberFormatException) {
                    LogUtils.d("gameId is not a valid long number")
                }
            }
            CreateRoomActivity.start(requireActivity())
        }
    }

    fun openUserVerify() {
        // Opens UserVerifyActivity with KEY_SOURCE 0 and from "PC" as extras.
        val intent = Intent(requireActivity(), UserVerifyActivity::class.java)
        intent.putExtra("KEY_SOURCE", 0)
        intent.putExtra("from", "PC")
        startActivity(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag stops keyboard changes from pulling focus into the search box while
        // the fragment is paused.
        isShowThis = false
    }

    override fun onDestroyView() {
        // Dismisses every dialog DialogManager holds before the view is torn down.
        DialogManager.dismissAll()
        super.onDestroyView()
    }
}
