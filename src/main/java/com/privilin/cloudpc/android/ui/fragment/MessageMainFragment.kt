/*
 * Runs the message home tab: three function cards with unread badges, an optional official-message
 * row, a paged list of one-to-one IM conversations, and a list of suggested users shown while no
 * conversation is loaded. Data comes from three sources: the IM SDK (paged fetches plus a
 * conversation listener), EventBus events carrying aggregated home info, and network calls for
 * suggested users and follow actions. They all write into shared fields (loadedConversations,
 * currentOfficialMessage, currentInterestedFriends and the paging cursor), and most changes go
 * through mergeAndUpdateList, which rebuilds the adapter items and switches load-more on or off.
 * Login, reconnect and retry all go through bindImSessionAndLoadData, which logs into IM and then
 * runs a full refresh.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.manager.IMManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.network.entity.MessageHomeInfo
import com.privilin.cloudpc.android.network.entity.OfficialMessageInfo
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.BaseRequest
import com.privilin.cloudpc.android.network.request.FollowUserRequest
import com.privilin.cloudpc.android.network.request.UnfollowUserRequest
import com.privilin.cloudpc.android.ui.AddFriendActivity
import com.privilin.cloudpc.android.ui.C2CChatActivity
import com.privilin.cloudpc.android.ui.MyCommentListActivity
import com.privilin.cloudpc.android.ui.MyVoteActivity
import com.privilin.cloudpc.android.ui.NewFollowerActivity
import com.privilin.cloudpc.android.ui.OfficialMessageActivity
import com.privilin.cloudpc.android.ui.UserProfileActivity
import com.privilin.cloudpc.android.ui.adapter.ConversationAdapter
import com.privilin.cloudpc.android.ui.adapter.FriendActionCallback
import com.privilin.cloudpc.android.ui.adapter.HomeListItem
import com.privilin.cloudpc.android.ui.adapter.ConversationOrderComparator
import com.privilin.cloudpc.android.ui.adapter.PinnedFirstComparator
import com.privilin.cloudpc.android.utils.FooterStyleUtil
import com.privilin.cloudpc.android.utils.FriendUtils
import com.privilin.cloudpc.android.utils.MessageBadgeCache
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.utils.network.NetworkMonitor
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.android.widget.SwipeMenuLayout
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListFilter
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui.binding.MessageMainFragmentBinding
import app.event.MessageUnreadCountEvent
import app.event.MessageHomeSyncEvent
import app.event.LoginEvent
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.BarUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

class MessageMainFragment : BaseFragment() {
    
    /**
     * Assigned in onCreateView; event handlers, resume and overlay code check isInitialized
     * because they can run before the view exists.
     */
    lateinit var mBinding: MessageMainFragmentBinding
    /**
     * Assigned in initView; mergeAndUpdateList writes into adapter.items, so it must not run
     * before initView.
     */
    private lateinit var adapter: ConversationAdapter
    /** IM `getConversationListByFilter` 当前已请求到的分页游标，首屏为 0 */
    var conversationNextSeq: Long = 0L
    /**
     * Becomes true when the IM SDK reports the last page, or when a page fetch fails; together
     * with a non-empty list it decides whether load-more is enabled.
     */
    var conversationListFinished: Boolean = false
    /**
     * Conversations gathered across pages and listener callbacks, kept unique by conversationID
     * through upsertConversationsFromIm and reordered by sortLoadedConversations on every merge.
     */
    val loadedConversations = mutableListOf<V2TIMConversation>()
    /**
     * Set from bus events and from refreshMessageListFromNetwork; when non-null it is rendered as
     * the first row.
     */
    var currentOfficialMessage: OfficialMessageInfo? = null
    /**
     * Suggested users; mergeAndUpdateList adds them only while loadedConversations is empty, and
     * null means no suggestion rows.
     */
    var currentInterestedFriends: List<FriendInfo>? = null
    private var simpleMsgListener: V2TIMSimpleMsgListener? = null
    private var conversationListener: V2TIMConversationListener? = null
    /**
     * Created in initView; syncMessageTabNetworkOverlay does nothing while this is still null.
     */
    private var statePageManager: StatePageManager? = null
    
    /**
     * Captured in initFunctionCards; nullable so updateFunctionCards leaves the badges untouched
     * if it runs before the cards are set up.
     */
    private var tvLikesBadge: TextView? = null
    private var tvFollowsBadge: TextView? = null
    private var tvCommentsBadge: TextView? = null
    /** 首次 onResume 不发起同步，之后每次回到前台才发起 */
    private var isResumed: Boolean = false
    
    /**
     * Holds the latest value collected from NetworkMonitor.connectedFlow.
     */
    var netConnected: Boolean = true
    
    companion object {
        @JvmStatic
        fun newInstance(): MessageMainFragment {
            return MessageMainFragment()
        }
        
        /**
         * Number of conversations requested per getConversationListByFilter call.
         */
        private const val CONVERSATION_PAGE_SIZE = 20

        // Entry points of MessageMainClickListener and MessageMainListener.

        @JvmStatic
        fun onLikesCardClick(fragment: MessageMainFragment, view: View) {
            LogUtils.d("MessageMainFragment", "")
            EventReporter.report(ReportEvent.MESSAGE_LIKELIST_CLICK)
            val context = fragment.requireContext()
            context.startActivity(Intent(context, MyVoteActivity::class.java))
        }

        @JvmStatic
        fun onFollowersCardClick(fragment: MessageMainFragment, view: View) {
            EventReporter.report(ReportEvent.MESSAGE_NEWFOLLOWER_CLICK)
            val context = fragment.requireContext()
            context.startActivity(Intent(context, NewFollowerActivity::class.java))
        }

        @JvmStatic
        fun onCommentsCardClick(fragment: MessageMainFragment, view: View) {
            EventReporter.report(ReportEvent.MESSAGE_COMMENTS_CLICK)
            val context = fragment.requireContext()
            context.startActivity(Intent(context, MyCommentListActivity::class.java))
        }

        @JvmStatic
        fun onAddFriendCardClick(fragment: MessageMainFragment, view: View) {
            EventReporter.report(ReportEvent.MESSAGE_ADD_FRIENDS_CLICK)
            val context = fragment.requireContext()
            context.startActivity(Intent(context, AddFriendActivity::class.java))
        }

        @JvmStatic
        fun onAddFriendClick(fragment: MessageMainFragment, view: View) {
            EventReporter.report(ReportEvent.MESSAGE_ADD_FRIENDS_CLICK)
            val context = fragment.requireContext()
            context.startActivity(Intent(context, AddFriendActivity::class.java))
        }

        /**
         * Without a user uid the spinner is stopped at once. Otherwise a full refresh runs and the
         * finally block stops the spinner even if the refresh throws or the coroutine is
         * cancelled.
         */
        @JvmStatic
        fun onRefreshRequested(fragment: MessageMainFragment, refreshLayout: SmartRefreshLayout) {
            if (TextUtils.isEmpty(UserManager.getUserUid())) {
                refreshLayout.finishRefresh()
                return
            }
            fragment.lifecycleScope.launch {
                try {
                    fragment.refreshMessageListFromNetwork()
                } finally {
                    fragment.mBinding.refreshLayout.finishRefresh()
                }
            }
        }

        /**
         * Continues from the stored cursor, then saves the new cursor and finished flag. Upserting
         * rather than appending keeps conversations unique if a listener callback already added
         * some of them. If the IM call fails, the page comes back empty with isFinished true, so
         * syncMessageRefreshLoadMore turns load-more off.
         */
        @JvmStatic
        fun onLoadMoreRequested(fragment: MessageMainFragment, layout: RefreshLayout) {
            fragment.lifecycleScope.launch {
                val page = fragment.loadConversationsPageSuspend(fragment.conversationNextSeq)
                fragment.conversationNextSeq = page.nextSeq
                fragment.conversationListFinished = page.isFinished
                fragment.upsertConversationsFromIm(page.list)
                fragment.syncMessageRefreshLoadMore()
                layout.finishLoadMore()
            }
        }
    }
    
    override fun initView() {
        mBinding.spaceBar.layoutParams.height = BarUtils.getStatusBarHeight()
        // 绑定添加好友点击事件
        mBinding.addFriendText.setOnClickListener(MessageMainClickListener(this, 3))
        mBinding.addFriendIcon.setOnClickListener(MessageMainClickListener(this, 4))
        
        initFunctionCards()
        
        adapter = ConversationAdapter().apply {
            // Closes any open swipe menu first, reports the click, marks the C2C chat as read,
            // then opens the chat using showName or, when that is null, the user ID as the title;
            // a null conversationID is passed as an empty string.
            onItemClick = { conversation ->
                closeSwipeMenu()
                val conversationID = conversation.conversationID ?: ""
                val userId = conversation.userID
                DialogHelper.reportLogEvent(
                    "user",
                    userId ?: "",
                    EventReporter,
                    ReportEvent.MESSAGE_USER_CLICK
                )

                markConversationAsRead(userId)
                
                C2CChatActivity.start(
                    requireContext(),
                    userId,
                    conversation.showName ?: conversation.userID,
                    conversation.faceUrl,
                    conversationID
                )
            }
            onDeleteClick = { conversation ->
                deleteConversation(conversation)
            }
            onOfficialMessageClick = {
                EventReporter.report(ReportEvent.MESSAGE_OFFICAL_CLICK)
                val context = requireContext()
                context.startActivity(Intent(context, OfficialMessageActivity::class.java).apply {
                    putExtra("KEY_IS_READ", false)
                    putExtra("KEY_TYPE", null as String?)
                })
            }
            // Follow and follow-back both go through followInterestedFriend, unfollow goes through
            // the deregistered-user check in unfollowFriend, and deleting a suggested user does
            // nothing.
            friendActionCallback = object : FriendActionCallback {
                override fun onAvatarClick(friend: FriendInfo) {
                    UserProfileActivity.launch(
                        requireContext(),
                        friend.uid,
                        false
                    )
                }

                override fun onChatClick(friend: FriendInfo) {
                    C2CChatActivity.start(
                        requireContext(),
                        friend.uid,
                        friend.nickname,
                        friend.headImgUrl,
                        friend.uid.toString()
                    )
                }
                
                override fun onFollowClick(friend: FriendInfo) {
                    DialogHelper.reportLogEvent(
                        "user",
                        friend.uid,
                        EventReporter,
                        ReportEvent.RECOMMEND_USER_FOLLOW_CLICK
                    )
                    followInterestedFriend(friend)
                }

                override fun onFollowedClick(friend: FriendInfo) {
                    unfollowFriend(friend)
                }

                override fun onFollowBackClick(friend: FriendInfo) {
                    DialogHelper.reportLogEvent(
                        "user",
                        friend.uid,
                        EventReporter,
                        ReportEvent.RECOMMEND_USER_FOLLOWBACK_CLICK
                    )
                    followInterestedFriend(friend)
                }

                override fun onDeleteClick(friend: FriendInfo) {}
            }
        }
        
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@MessageMainFragment.adapter
            
            // 添加滚动监听器，在RecyclerView滚动时关闭当前打开的侧滑
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Drag and settle are the states in which the list is moving, so an open swipe
                    // row is closed as soon as scrolling begins.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING || 
                        newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        // 页面滑动时关闭当前打开的侧滑
                        closeSwipeMenu()
                    }
                }
            })
        }
        
        FooterStyleUtil.styleFooter(mBinding.refreshFooter)
        // Pull-to-refresh and load-more both go to MessageMainListener, which calls the companion
        // handlers onRefreshRequested and onLoadMoreRequested.
        mBinding.refreshLayout.apply {
            setEnableRefresh(true)
            setOnRefreshListener(MessageMainListener(this@MessageMainFragment))
            setOnLoadMoreListener(MessageMainListener(this@MessageMainFragment))
        }
        
        statePageManager = StatePageManager(requireContext()).apply {
            setOnRetryClickListener {
                // Retry does anything only when the network is connected and a user ID is present;
                // otherwise the error page stays.
                if (NetworkMonitor.getInstance().isConnected && UserManager.getUserId() != -1L) {
                    statePageManager?.hideError()
                    bindImSessionAndLoadData()
                    // Posting MessageHomeSyncEvent asks for the home-info sync to run again, so
                    // the cards and official message can update as well as the IM list.
                    EventBus.getDefault().post(MessageHomeSyncEvent())
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts when it returns
            // to STARTED. Each emitted value updates netConnected and the overlay, and a connected
            // value also logs into IM and reloads the list.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                NetworkMonitor.getInstance().connectedFlow.collect { connected ->
                    netConnected = connected
                    syncMessageTabNetworkOverlay(connected)
                }
            }
        }
    }

    override fun isViewpage2(): Boolean {
        return true
    }

    override fun initData() {
        // A user ID of -1 means nobody is logged in, so nothing is loaded.
        if (UserManager.getUserId() == -1L) return
        bindImSessionAndLoadData()
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = MessageMainFragmentBinding.inflate(inflater, container)
        return mBinding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus 订阅
        EventBus.getDefault().register(this)
    }
    
    override fun onDestroyView() {
        // The listener is removed here so IM callbacks stop updating a list whose view has been
        // destroyed.
        statePageManager?.hideError()
        EventBus.getDefault().unregister(this)
        removeConversationListener()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The first resume only sets the flag, because initData already starts loading then; later
        // resumes while logged in post a sync event so counts refresh when the page comes back to
        // the foreground.
        if (UserManager.getUserId() != -1L && isResumed) {
            // 视图尚未创建时不发起同步
            if (!::mBinding.isInitialized) return
            EventBus.getDefault().post(MessageHomeSyncEvent())
        }
        isResumed = true
    }

    /**
     * 页面可见时，已登录则上报消息中心曝光。
     */
    override fun onVisible() {
        super.onVisible()
        if (!TextUtils.isEmpty(UserManager.getUserUid())) {
            EventReporter.report(ReportEvent.MESSAGE_CENTER_EX)
        }
    }

    /**
     * 登录后：清空旧账号的消息状态，重新绑定 IM 会话并按网络状态刷新页面。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event: LoginEvent) {
        if (isAdded && view != null) {
            if (UserManager.getUserId() == -1L) return
            // Old-account state is cleared before rebinding, so the previous account's
            // conversations, badges and cursor do not mix with the new account's first page.
            clearMessageStateForNewLogin()
            removeConversationListener()
            bindImSessionAndLoadData()
            syncMessageTabNetworkOverlay(NetworkMonitor.getInstance().isConnected)
        }
    }

    /**
     * 接收全局广播的 MessageHomeInfo，更新三卡角标、官方消息与列表。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageHomeUnreadSyncedFromBus(event: MessageUnreadCountEvent) {
        // Events without homeInfo, or those arriving while detached, without a view, or logged
        // out, are ignored.
        val info = event.homeInfo ?: return
        if (!isAdded || view == null) return
        if (!::mBinding.isInitialized) return

        if (TextUtils.isEmpty(UserManager.getUserUid())) return

        applyMessageHomeInfoToCacheAndCardsOnMain(info)
        currentOfficialMessage = info.officialMessage
        // Suggestions are dropped as soon as any conversation exists. With an empty list they are
        // fetched after the merge, so the official message appears first and the suggestions
        // follow when the request completes.
        if (loadedConversations.isNotEmpty()) {
            currentInterestedFriends = null
        }
        mergeAndUpdateList()
        if (loadedConversations.isEmpty()) {
            lifecycleScope.launch { getInterestedFriendsByNoC() }
        }
    }

    /**
     * 把首页聚合信息写入本地缓存并更新三卡角标.
     */
    fun applyMessageHomeInfoToCacheAndCardsOnMain(info: MessageHomeInfo?) {
        // The cache is updated before the cards; null counts are shown as 0, which hides that
        // badge.
        if (info != null) {
            MessageBadgeCache.update(info)
        }
        info?.let { h ->
            updateFunctionCards(
                h.countVote ?: 0,
                h.countFollower ?: 0,
                h.countReviewComment ?: 0,
            )
        }
    }

    /**
     * 登录 IM（成功或失败都继续加载数据），并重新注册会话监听
     */
    private fun bindImSessionAndLoadData() {
        if (UserManager.getUserId() == -1L) {
            return
        }

        // Both the success and the error callback run loadAllDataAndMerge, so the list is still
        // requested when the IM login fails.
        IMManager.getInstance().loginIM(
            { loadAllDataAndMerge() },
            { code, desc ->
                LogUtils.e("MessageMainFragment", "$code, desc:$desc")
                loadAllDataAndMerge()
            }
        )
        // Removing before adding keeps at most one listener from this fragment registered, however
        // often this is called.
        removeConversationListener()
        addConversationListener()
    }

    /**
     * 切换账号登录时：清空会话列表与卡片缓存 
     */
    private fun clearMessageStateForNewLogin() {
        // Resets everything that belongs to the previous account; setNoMoreData(false) re-enables
        // the footer if the old list had reached its end, and the merge shows the emptied list
        // right away.
        MessageBadgeCache.reset()
        conversationNextSeq = 0L
        conversationListFinished = false
        loadedConversations.clear()
        currentOfficialMessage = null
        currentInterestedFriends = null
        if (::mBinding.isInitialized) {
            mBinding.refreshLayout.setNoMoreData(false)
        }
        mergeAndUpdateList()
    }

    /**
     * 网络遮罩：无 [UserManager.getUserUid()] 时不显示；有网时加载数据，无网时显示错误页。
     */
    fun syncMessageTabNetworkOverlay(isConnected: Boolean) {
        // Returns early until initView has created both the binding and the state page manager.
        if (!::mBinding.isInitialized || statePageManager == null) return

        if (TextUtils.isEmpty(UserManager.getUserUid())) {
            statePageManager?.hideError()
            return
        }
        // Online: hide the error page, show content, and rebind IM, which reloads data. Offline:
        // hide content and place the error page into the root view.
        if (isConnected) {
            statePageManager?.hideError()
            mBinding.contentLayout.visibility = View.VISIBLE
            bindImSessionAndLoadData()
        } else {
            mBinding.contentLayout.visibility = View.GONE
            statePageManager?.showError(mBinding.root as ViewGroup, 1)
        }
    }

    
    /**
     * Expects functionCards to have at least three children, each with iv_icon, tv_title and
     * tv_badge; the !! calls throw if any is missing. Each badge starts hidden until
     * updateFunctionCards sets a positive count.
     */
    private fun initFunctionCards() {
        // 三张功能卡：左=点赞与反对；中=新粉丝；右=评论
        mBinding.functionCards.getChildAt(0).let { cardView ->
            cardView.findViewById<ImageView>(R.id.iv_icon)!!
                .setBackgroundResource(R.drawable.ic_message_main_approve_oppose)
            cardView.findViewById<TextView>(R.id.tv_title)!!.text =
                StringUtils.getString(R.string.message_main_approve_oppose, null)
            tvLikesBadge = cardView.findViewById<TextView>(R.id.tv_badge)!!.apply {
                text = "0"
                visibility = View.GONE
            }
            cardView.setOnClickListener(MessageMainClickListener(this, 0))
        }
        mBinding.functionCards.getChildAt(1).let { cardView ->
            cardView.findViewById<ImageView>(R.id.iv_icon)!!
                .setBackgroundResource(R.drawable.ic_message_main_new_follower)
            cardView.findViewById<TextView>(R.id.tv_title)!!.text =
                StringUtils.getString(R.string.message_main_new_follower, null)
            tvFollowsBadge = cardView.findViewById<TextView>(R.id.tv_badge)!!.apply {
                text = "0"
                visibility = View.GONE
            }
            cardView.setOnClickListener(MessageMainClickListener(this, 1))
        }
        mBinding.functionCards.getChildAt(2).let { cardView ->
            cardView.findViewById<ImageView>(R.id.iv_icon)!!
                .setBackgroundResource(R.drawable.ic_message_main_comment)
            cardView.findViewById<TextView>(R.id.tv_title)!!.text =
                StringUtils.getString(R.string.message_main_comment, null)
            tvCommentsBadge = cardView.findViewById<TextView>(R.id.tv_badge)!!.apply {
                visibility = View.GONE
            }
            cardView.setOnClickListener(MessageMainClickListener(this, 2))
        }
    }
    
    
    
    private fun addConversationListener() {
        // IM conversation callbacks; the ones that change the list pass their work to
        // postConversationListUpdate so it runs on the main thread only while the fragment is
        // attached.
        conversationListener = object : V2TIMConversationListener() {
            override fun onNewConversation(conversationList: List<V2TIMConversation>?) {
                LogUtils.d("MessageListFragment", "onNewConversation: 收到新会话，数量=${conversationList?.size ?: 0}")
                conversationList?.let { list ->
                    val singleConversations = list.filter { it.type == V2TIMConversation.V2TIM_C2C }
                    if (singleConversations.isNotEmpty()) {
                        postConversationListUpdate { upsertConversationsFromIm(singleConversations) }
                    }
                }
            }
            
            override fun onConversationChanged(conversationList: List<V2TIMConversation>?) {
                LogUtils.d("MessageListFragment", "onConversationChanged: 会话发生变化，数量=${conversationList?.size ?: 0}")
                // Needs no type filter here, because upsertConversationsFromIm skips non-C2C
                // entries itself.
                postConversationListUpdate { conversationList?.let { upsertConversationsFromIm(it) } }
            }
            
            override fun onConversationDeleted(conversationIDList: MutableList<String>?) {
                LogUtils.d("MessageListFragment", "onConversationDeleted: 会话被删除，数量=${conversationIDList?.size ?: 0}")
                conversationIDList?.let { ids ->
                    postConversationListUpdate {
                        // Removal by ID is idempotent, so it does no harm if deleteConversation
                        // has already removed the same entry.
                        loadedConversations.removeAll { it.conversationID in ids }
                        mergeAndUpdateList()
                    }
                }
            }
            
            // Unread totals and the sync-state callbacks below are only logged; badges come from
            // MessageHomeInfo instead.
            override fun onTotalUnreadMessageCountChanged(totalUnreadCount: Long) {
                LogUtils.d("MessageListFragment", "$totalUnreadCount")
            }
            
            override fun onUnreadMessageCountChangedByFilter(filter: V2TIMConversationListFilter?, unreadCount: Long) {
                LogUtils.d("MessageListFragment", "$unreadCount")
            }
            
            override fun onSyncServerStart() {
                LogUtils.d("MessageListFragment", "onSyncServerStart: 开始同步服务器会话")
            }
            
            override fun onSyncServerFinish() {
                LogUtils.d("MessageListFragment", "onSyncServerFinish: 同步服务器会话完成")
            }
            
            override fun onSyncServerFailed() {
                LogUtils.e("MessageListFragment", "onSyncServerFailed: 同步服务器会话失败")
            }
        }
        
        V2TIMManager.getConversationManager().addConversationListener(conversationListener)
    }
    
    
    /**
     * 登录后首屏：拉取官方消息与会话列表并合并展示。
     */
    private fun loadAllDataAndMerge() {
        // On failure the list is still merged, so whatever state was loaded before the exception
        // is shown instead of a stale list.
        lifecycleScope.launch {
            try {
                refreshMessageListFromNetwork()
                LogUtils.d("MessageMainFragment", "所有数据加载完成并已更新列表")
            } catch (e: Exception) {
                LogUtils.e("MessageMainFragment", "", e)
                withContext(Dispatchers.Main) {
                    mergeAndUpdateList()
                }
            }
        }
    }
    
    /** [onConversationChanged] 等 IM 回调可能在 Fragment 已 detach 时触发，此时不更新列表 */
    fun postConversationListUpdate(work: () -> Unit) {
        // Runs on the main dispatcher inside the fragment's lifecycleScope and skips the work when
        // the fragment is no longer added.
        lifecycleScope.launch(Dispatchers.Main) {
            if (!isAdded) return@launch
            work()
        }
    }

    /**
     * 按 conversationID 更新或追加单聊会话，有变化时刷新列表。
     */
    fun upsertConversationsFromIm(incoming: List<V2TIMConversation>) {
        // Example: incoming [A already loaded, B new, group G] replaces A in place, appends B,
        // skips G, and merges once. A batch with no C2C conversation that has an ID causes no
        // merge.
        var updated = false
        for (conv in incoming) {
            if (conv.type != V2TIMConversation.V2TIM_C2C) continue
            val cid = conv.conversationID ?: continue
            val idx = loadedConversations.indexOfFirst { it.conversationID == cid }
            if (idx >= 0) {
                loadedConversations[idx] = conv
            } else {
                loadedConversations.add(conv)
            }
            updated = true
        }
        if (updated) {
            mergeAndUpdateList()
        }
    }

    /**
     * 倒序：置顶优先，其余按最后消息时间。
     */
    private fun sortLoadedConversations() {
        // Pinned conversations come first, then newest last message first; a conversation without
        // lastMessage counts as timestamp 0 and sinks to the bottom.
        if (loadedConversations.size <= 1) return
        loadedConversations.sortWith(
            compareByDescending<V2TIMConversation> { it.isPinned }
                .thenByDescending { it.lastMessage?.timestamp ?: 0L }
        )
    }

    /**
     * Rebuilds the whole adapter list: official row, then conversations, then suggestions only
     * when there are no conversations. Example: official plus no conversations plus friends [f0,
     * f1, f2] gives official, f0 as group head, f1, f2.
     */
    fun mergeAndUpdateList() {
        sortLoadedConversations()
        val items = mutableListOf<HomeListItem>()

        currentOfficialMessage?.let {
            items.add(HomeListItem.OfficialMessageItem(it))
        }

        loadedConversations.forEach {
            items.add(HomeListItem.ConversationItem(it))
        }

        val list = currentInterestedFriends
        if (loadedConversations.isEmpty() && list != null) {
            list.forEachIndexed { index, friend ->
                items.add(
                    HomeListItem.InterestedFriendsItem(friend, index == 0)
                )
            }
        }

        // The adapter's own list is filled, split by item type and refilled in the final order,
        // with conversation rows sorted again by ConversationOrderComparator.
        val current = adapter.items
        current.clear()
        current.addAll(items)
        // 重新排列：官方消息在前，会话排序后居中，「感兴趣的人」在后且仅第一条标记为组首
        val interestedInList = current.filterIsInstance<HomeListItem.InterestedFriendsItem>()
        val conversationsAndOthers = current.filter { it !is HomeListItem.InterestedFriendsItem }
        val officialItem = conversationsAndOthers.filterIsInstance<HomeListItem.OfficialMessageItem>().firstOrNull()
        val conversationsOnly = conversationsAndOthers
            .filterIsInstance<HomeListItem.ConversationItem>()
            .sortedWith(ConversationOrderComparator(PinnedFirstComparator<Any>()))
        // The items are rebuilt so the group-head flag is set again from their final positions,
        // leaving only the first suggestion marked.
        val interestedWithGroupFlag = interestedInList.mapIndexed { idx, item ->
            HomeListItem.InterestedFriendsItem(item.interestedFriend, idx == 0)
        }
        current.clear()
        if (officialItem != null) {
            current.add(officialItem)
        }
        current.addAll(conversationsOnly)
        current.addAll(interestedWithGroupFlag)
        // notifyDataSetChanged rebinds every row, because the list is replaced as a whole rather
        // than diffed.
        adapter.notifyDataSetChanged()
        syncMessageRefreshLoadMore()
    }
    
    private fun syncMessageRefreshLoadMore() {
        if (!::mBinding.isInitialized) return
        val hasConvs = loadedConversations.isNotEmpty()
        // Load-more stays off when no conversation is loaded, even if the SDK reports more pages.
        mBinding.refreshLayout.setEnableLoadMore(hasConvs && !conversationListFinished)
    }

    /** 重新拉取第一页会话；无会话时再拉取感兴趣的人 */
    fun reloadConversationsFromFirstPage() {
        LogUtils.d("MessageListFragment", "reloadConversationsFromFirstPage: IM 同步完成后：清空本地列表")
        // Replaces the conversation list with the first page while leaving the official message as
        // it is; suggestions are fetched only if that page is empty.
        CoroutineScope(Dispatchers.Main).launch {
            val result = loadConversationsPageSuspend(0L)
            val needInterestedFriends = withContext(Dispatchers.Main) {
                conversationNextSeq = result.nextSeq
                conversationListFinished = result.isFinished
                loadedConversations.clear()
                loadedConversations.addAll(result.list)
                mergeAndUpdateList()
                loadedConversations.isEmpty()
            }
            if (needInterestedFriends) {
                getInterestedFriendsByNoC()
            }
        }
    }

    private fun removeConversationListener() {
        // Clearing the field makes a second call a no-op and lets bindImSessionAndLoadData
        // register a fresh listener.
        conversationListener?.let {
            V2TIMManager.getConversationManager().removeConversationListener(it)
            conversationListener = null
        }
    }
    
    
    
    // ---------- 卡片角标：超过 99 时点赞与新粉丝显示 99+ ----------
    
    fun updateFunctionCards(likesFromApi: Int, followsFromApi: Int, commentsFromApi: Int) {
        // Example: 150 shows "99+", 42 shows "42", and 0 or a negative count hides the badge.
        val badgeText: (Int) -> String = { if (it > 99) "99+" else it.toString() }
        tvLikesBadge?.apply {
            if (likesFromApi > 0) {
                text = badgeText(likesFromApi)
                visibility = View.VISIBLE
            } else visibility = View.GONE
        }
        tvFollowsBadge?.apply {
            if (followsFromApi > 0) {
                text = badgeText(followsFromApi)
                visibility = View.VISIBLE
            } else visibility = View.GONE
        }
        tvCommentsBadge?.apply {
            if (commentsFromApi > 0) {
                // The comments badge shows counts from 1 to 99 as numbers; above 99 it stays
                // visible with empty text.
                text = if (commentsFromApi <= 99) commentsFromApi.toString() else ""
                visibility = View.VISIBLE
            } else visibility = View.GONE
        }
    }


    /**
     * 关闭当前打开的侧滑菜单
     */
    private fun closeSwipeMenu() {
        // Closes the swipe row SwipeMenuLayout has cached as open, if there is one.
        SwipeMenuLayout.getViewCache()?.smoothClose()
    }

    private fun markConversationAsRead(userId: String) {
        // An empty user ID is skipped; the SDK result is ignored in both callbacks.
        if (TextUtils.isEmpty(userId)) return
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, object : V2TIMCallback {
            override fun onSuccess() {}

            override fun onError(code: Int, desc: String?) {}
        })
    }

    fun deleteConversation(conversation: V2TIMConversation) {
        val conversationID = conversation.conversationID
        if (TextUtils.isEmpty(conversationID)) {
            LogUtils.w("MessageListFragment", "删除会话失败: conversationID为空")
            return
        }
        LogUtils.d("MessageListFragment", "开始删除会话: $conversationID")
        // The row is removed locally only after the SDK reports success; on error the list is left
        // unchanged and the failure is only logged.
        V2TIMManager.getConversationManager().deleteConversation(conversationID, object : V2TIMCallback {
            override fun onSuccess() {
                postConversationListUpdate {
                    loadedConversations.removeAll { it.conversationID == conversationID }
                    mergeAndUpdateList()
                }
            }

            override fun onError(code: Int, desc: String?) {
                LogUtils.e("MessageListFragment", "删除会话失败: code=$code, desc=$desc")
            }
        })
    }

    /**
     * 从本地会话列表中按用户 ID 移除会话
     */
    fun removeConversationFromCacheByUserId(userId: String?) {
        // Changes only the backing list without touching the adapter; the rows update on the next
        // mergeAndUpdateList.
        loadedConversations.removeAll { it.userID == userId }
    }

    /** 重置分页状态后依次拉取官方消息、首页会话；无会话时再拉取感兴趣的人 */
    suspend fun refreshMessageListFromNetwork() {
        if (UserManager.getUserId() == -1L) return
        withContext(Dispatchers.Main) {
            if (::mBinding.isInitialized) {
                mBinding.refreshLayout.setNoMoreData(false)
            }
            conversationNextSeq = 0L
            conversationListFinished = false
            loadedConversations.clear()
            currentInterestedFriends = null
        }
        EventBus.getDefault().post(MessageHomeSyncEvent())
        val official = loadOfficialMessageSuspend()
        withContext(Dispatchers.Main) {
            currentOfficialMessage = official
            mergeAndUpdateList()
        }
        val conv = loadConversationsPageSuspend(0L)
        val needInterestedFriends = withContext(Dispatchers.Main) {
            conversationNextSeq = conv.nextSeq
            conversationListFinished = conv.isFinished
            loadedConversations.clear()
            loadedConversations.addAll(conv.list)
            mergeAndUpdateList()
            loadedConversations.isEmpty()
        }
        if (!needInterestedFriends) return
        getInterestedFriendsByNoC()
    }

    /**
     * nextSeq is the cursor to pass to the next page request; isFinished tells whether more pages
     * exist.
     */
    data class ConversationPageResult(
        val list: List<V2TIMConversation>,
        val nextSeq: Long,
        val isFinished: Boolean,
    )

    private suspend fun loadOfficialMessageSuspend(): OfficialMessageInfo? {
        return try {
            // When the badge cache has neither finished loading nor holds home info, it is polled
            // every 100 ms for at most 8000 ms, about 80 checks; a timeout just falls through to
            // reading whatever is cached.
            if (!MessageBadgeCache.loaded && MessageBadgeCache.messageHome == null) {
                // 最多等待 8 秒首页信息同步完成
                withTimeoutOrNull(8000L) {
                    while (!MessageBadgeCache.loaded && MessageBadgeCache.messageHome == null) {
                        delay(100L)
                    }
                }
            }
            withContext(Dispatchers.Main) {
                // Prefers the cached official message and keeps the current one when the cache has
                // none; any exception yields null, which removes the official row.
                MessageBadgeCache.messageHome?.officialMessage ?: currentOfficialMessage
            }
        } catch (e: Exception) {
            LogUtils.e("MessageMainFragment", "获取官方消息异常", e)
            null
        }
    }

    suspend fun loadConversationsPageSuspend(nextSeq: Long): ConversationPageResult {
        // Turns the SDK callback into a suspend call. A null result counts as an empty, finished
        // page with cursor 0, and an error returns an empty, finished page that keeps the given
        // cursor; the isActive checks avoid resuming a continuation that was cancelled.
        return suspendCancellableCoroutine { cont ->
            val filter = V2TIMConversationListFilter().apply {
                setConversationType(V2TIMConversation.V2TIM_C2C)
            }
            V2TIMManager.getConversationManager().getConversationListByFilter(
                filter, nextSeq, CONVERSATION_PAGE_SIZE,
                object : V2TIMValueCallback<com.tencent.imsdk.v2.V2TIMConversationResult> {
                    override fun onSuccess(convResult: com.tencent.imsdk.v2.V2TIMConversationResult?) {
                        val list = convResult?.conversationList ?: emptyList()
                        val finished = convResult?.isFinished ?: true
                        val newNextSeq = convResult?.nextSeq ?: 0L
                        LogUtils.d("MessageListFragment", "loadConversations: 加载会话列表成功，数量=${list.size}, nextSeq=$nextSeq, isFinished=$finished")
                        if (cont.isActive) {
                            cont.resume(ConversationPageResult(list, newNextSeq, finished))
                        }
                    }

                    override fun onError(code: Int, desc: String?) {
                        LogUtils.e("MessageListFragment", "loadConversations 失败: code=$code, desc=$desc")
                        if (cont.isActive) {
                            cont.resume(ConversationPageResult(emptyList(), nextSeq, true))
                        }
                    }
                }
            )
        }
    }

    /**
     * 没有会话时拉取感兴趣的人。
     */
    private suspend fun getInterestedFriendsByNoC() {
        // Returns at once when conversations exist. A failed or throwing request leaves list null,
        // which clears any suggestions already shown.
        if (loadedConversations.isNotEmpty()) return
        var list: List<FriendInfo>? = null
        try {
            list = when (val r = NetworkApiImpl.getInterestedFriends(BaseRequest())) {
                is ApiResult.Success -> {
                    LogUtils.d("MessageMainFragment", "获取感兴趣的人成功，数量=${r.result?.size ?: 0}")
                    r.result
                }
                is ApiResult.Failure -> {
                    LogUtils.e("MessageMainFragment", "获取感兴趣的人失败: ${r.msg}")
                    null
                }
            }
        } catch (e: Exception) {
            LogUtils.e("MessageMainFragment", "获取感兴趣的人异常", e)
        }
        withContext(Dispatchers.Main) {
            currentInterestedFriends = list
            mergeAndUpdateList()
        }
    }

    /**
     * 关注感兴趣的好友（独立协程，不阻塞）
     */
    private fun followInterestedFriend(friend: FriendInfo) {
        // The follow result is not checked; suggestions are fetched again afterwards so the rows
        // show the new follow state.
        CoroutineScope(Dispatchers.Main).launch {
            NetworkApiImpl.followUser(FollowUserRequest(friend.uid))
            getInterestedFriendsByNoC()
        }
    }

    /**
     * 取消关注（独立协程，不阻塞主流程）
     */
    private fun unfollowFriend(friend: FriendInfo) {
        // For a deregistered user the helper handles the warning and no unfollow request is sent.
        if (FriendUtils.warnIfDeregistered(requireContext(), friend)) {
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            NetworkApiImpl.unfollowUser(UnfollowUserRequest(friend.uid))
            getInterestedFriendsByNoC()
        }
    }
}
