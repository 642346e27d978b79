/*
 * Shows one paged list of social relations (mutual, following or followers) as a ViewPager2 page,
 * with pull-to-refresh and load-more. initView reads the fragment arguments to choose the list
 * type, target uid and self flag, then builds the adapter and wires the item callbacks; initData
 * starts the first load. loadData fetches the page held in currentPage, merges it into dataList,
 * hands the whole list to the adapter, and updateRefreshState closes the refresh or load-more
 * indicator. Follow and unfollow calls go to the network and then replace only the matching row.
 * Opening the avatar of a "new" entry on one's own list clears its flag and lowers the matching
 * tab badge count kept by FriendListActivity.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FriendListBinding
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.FollowUserRequest
import com.privilin.cloudpc.android.network.request.UidListRequest
import com.privilin.cloudpc.android.network.request.UnfollowUserRequest
import com.privilin.cloudpc.android.ui.C2CChatActivity
import com.privilin.cloudpc.android.ui.FriendListActivity
import com.privilin.cloudpc.android.ui.UserProfileActivity
import com.privilin.cloudpc.android.ui.adapter.FriendActionCallback
import com.privilin.cloudpc.android.ui.adapter.FriendListAdapter
import com.privilin.cloudpc.android.utils.FooterStyleUtil
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class FriendListFragment : BaseFragment() {

    /**
     * Page numbers start at 1. Refresh and retry reset this to 1, and load-more increments it
     * before the request. Both failure paths in loadData decrement it again, so a failed page is
     * requested again on the next attempt.
     */
    private var currentPage = 1
    private val pageSize = 20
    /**
     * Total reported by the server in the latest successful response. handleLoadMore compares
     * dataList.size against it, so while it is still 0 no further page is requested.
     */
    private var totalCount = 0L

    private lateinit var myAdapter: FriendListAdapter
    private lateinit var mBinding: FriendListBinding
    private lateinit var statePageManager: StatePageManager
    /**
     * This is only a default; initView overwrites it from the arguments before any load starts.
     */
    private var listType: ListType = ListType.MUTUAL_FOLLOWING
    private var targetUid: String? = null   // FOLLOWING / FOLLOWER 时使用
    /**
     * The fragment's own copy of every loaded row, in server order. It is passed to the adapter
     * through setData and searched by uid when a single row has to change.
     */
    private val dataList = mutableListOf<FriendInfo>()

    /**
     * Defaults to true; initView sets it from ARG_IS_SELF or derives it from targetUid.
     */
    private var pageIsSelf: Boolean = true
    private fun isMainStateList(): Boolean {
        return pageIsSelf
    }

    companion object {
        private const val TAG = "FriendListFragment"
        private const val ARG_TYPE = "type"
        private const val ARG_TARGET_UID = "target_uid"
        private const val ARG_IS_SELF = "is_self"

        /**
         * The constant name is stored as a string in the arguments and read back with valueOf, so
         * renaming a constant changes how existing arguments are mapped.
         */
        enum class ListType {
            MUTUAL_FOLLOWING,   // 双向关注
            FOLLOWING,          // 仅我单向关注 (Following) - 我关注的人
            FOLLOWER            // 关注我 (Followers) - 关注我的人
        }

        /**
         * Private, so every instance is created through one of the three typed factories below.
         * targetUid may be null and is stored as it is.
         */
        private fun newInstance(type: ListType, targetUid: String?, isSelf: Boolean): FriendListFragment {
            val fragment = FriendListFragment()
            val args = Bundle().apply {
                putString(ARG_TYPE, type.name)
                putString(ARG_TARGET_UID, targetUid)
                putBoolean(ARG_IS_SELF, isSelf)
            }
            fragment.arguments = args
            return fragment
        }

        /** 关注 Tab - 我关注的人 */
        fun newFollowingInstance(targetUid: String?, isSelf: Boolean): FriendListFragment {
            return newInstance(ListType.FOLLOWING, targetUid, isSelf)
        }

        /** 粉丝 Tab - 关注我的人 */
        fun newFollowerInstance(targetUid: String?, isSelf: Boolean): FriendListFragment {
            return newInstance(ListType.FOLLOWER, targetUid, isSelf)
        }

        /** 好友 Tab - 双向关注 */
        fun newMutualFollowingInstance(targetUid: String?, isSelf: Boolean): FriendListFragment {
            return newInstance(ListType.MUTUAL_FOLLOWING, targetUid, isSelf)
        }
    }

    override fun isViewpage2(): Boolean {
        return true
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FriendListBinding.inflate(inflater, container)
        return mBinding.rootView
    }

    /**
     * Reports one exposure event each time the page becomes visible, with the event chosen by list
     * type.
     */
    override fun onVisible() {
        super.onVisible()
        when (listType) {
            ListType.MUTUAL_FOLLOWING -> EventReporter.report(ReportEvent.FRIENDSLIST_EX)
            ListType.FOLLOWING -> EventReporter.report(ReportEvent.FOLLOWLIST_EX)
            ListType.FOLLOWER -> EventReporter.report(ReportEvent.FOLLOWERLIST_EX)
        }
    }

    override fun initView() {
        // 解析参数
        val typeStr = arguments?.getString(ARG_TYPE) ?: ListType.MUTUAL_FOLLOWING.name
        listType = try {
            ListType.valueOf(typeStr)
        } catch (_: IllegalArgumentException) {
            ListType.MUTUAL_FOLLOWING
        }
        targetUid = arguments?.getString(ARG_TARGET_UID)
        // An explicit ARG_IS_SELF always wins, even when it is false. Without it, the list counts
        // as one's own when targetUid is null or empty or equals the logged-in uid, e.g. targetUid
        // "42" with current uid "42" gives true. newInstance always puts ARG_IS_SELF, so the
        // fallback only matters for arguments built some other way.
        pageIsSelf = when {
            arguments != null && arguments!!.containsKey(ARG_IS_SELF) ->
                arguments!!.getBoolean(ARG_IS_SELF)
            else -> targetUid.isNullOrEmpty() || targetUid == UserManager.getUserInfo()?.uid
        }

        statePageManager = StatePageManager(requireContext())
        // Retry restarts from page 1 as a full refresh.
        statePageManager.setOnRetryClickListener {
            currentPage = 1
            loadData(true)
        }

        // 根据列表类型构建不同的 Adapter 配置
        myAdapter = FriendListAdapter().apply {
            showChatOnly = (listType == ListType.MUTUAL_FOLLOWING)
            mutualFollowEnabled = (listType == ListType.FOLLOWING || listType == ListType.FOLLOWER)
            visibilityFilter = null
        }

        mBinding.rvList.layoutManager = LinearLayoutManager(mBinding.rvList.context)
        mBinding.rvList.adapter = myAdapter
        mBinding.rvList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adds the dp_6 dimension below every row, the last one included, and resolves it
                // on each call.
                val dp = parent.context.resources.getDimensionPixelSize(R.dimen.dp_6)
                outRect.bottom = dp
            }
        })

        // The listener is attached before initListener runs; rows only arrive later, after
        // initData.
        myAdapter.friendItemListener = createFriendClickListener()
        FooterStyleUtil.styleFooter(mBinding.refreshFooter)
        initListener()
    }

    /**
     * 统一处理列表Item点击事件（根据 listType 分发）
     */
    private fun createFriendClickListener(): FriendActionCallback {
        return object : FriendActionCallback {
            /**
             * The NEW mark is cleared first, so the badge count drops before the profile screen
             * opens.
             */
            override fun onAvatarClick(friend: FriendInfo) {
                markNewAsVisitedIfMainState(friend)
                UserProfileActivity.launch(requireContext(), friend.uid, isFromMain = false)
            }

            override fun onChatClick(friend: FriendInfo) {
                // 上报聊天点击事件
                val params = mapOf("user" to friend.uid)
                // Each list type reports its own event name with the same uid parameter.
                when (listType) {
                    ListType.MUTUAL_FOLLOWING -> EventReporter.reportWithParams(ReportEvent.FRIENDSLIST_MESSAGE_CLICK, params)
                    ListType.FOLLOWING -> EventReporter.reportWithParams(ReportEvent.FOLLOWLIST_MESSAGE_CLICK, params)
                    ListType.FOLLOWER -> EventReporter.reportWithParams(ReportEvent.FOLLOWERLIST_MESSAGE_CLICK, params)
                }
                // The uid is passed twice, the last time in its string form.
                C2CChatActivity.start(
                    requireContext(),
                    friend.uid,
                    friend.nickname,
                    friend.headImgUrl,
                    friend.uid.toString()
                )
            }

            override fun onDeleteClick(friend: FriendInfo) {
                // Delete acts only on the mutual list; the other lists ignore it.
                if (listType == ListType.MUTUAL_FOLLOWING) {
                    unfollowUser(friend)
                }
            }

            override fun onFollowBackClick(friend: FriendInfo) {
                // Only the follower list reports the follow-click event, but the follow request is
                // sent for every list type.
                if (listType == ListType.FOLLOWER) {
                    DialogHelper.reportLogEvent("user", friend.uid, EventReporter, ReportEvent.FOLLOWERLIST_FOLLOW_CLICK)
                }
                followUser(friend)
            }

            override fun onFollowClick(friend: FriendInfo) {
                followUser(friend)
            }

            override fun onFollowedClick(friend: FriendInfo) {
                unfollowUser(friend)
            }
        }
    }

    override fun initData() {
        loadData(true)
    }

    private fun initListener() {
        // 下拉刷新
        mBinding.refreshLayout.setOnRefreshListener {
            handleRefresh(it)
        }
        // 上拉加载
        mBinding.refreshLayout.setOnLoadMoreListener {
            handleLoadMore(it)
        }
    }

    /**
     * Set by pull-to-refresh and cleared only when a refresh succeeds in updateRefreshState; a
     * failed refresh leaves it true.
     */
    private var isRefreshing = false
    fun handleRefresh(refreshLayout: RefreshLayout) {
        isRefreshing = true
        currentPage = 1
        loadData(true)
    }

    /**
     * When fewer rows are loaded than the total, e.g. 20 of 45, the next page is fetched.
     * Otherwise the indicator is simply closed as successful and no request is made.
     */
    fun handleLoadMore(refreshLayout: RefreshLayout) {
        if (dataList.size < totalCount) {
            currentPage++
            loadData(false)
        } else {
            mBinding.refreshLayout.finishLoadMore(true)
        }
    }

    private fun loadData(isRefresh: Boolean) {
        lifecycleScope.launch {
            try {
                // Copies currentPage at launch, so the request uses the page number the caller
                // set.
                val page = currentPage
                val result = when (listType) {
                    ListType.MUTUAL_FOLLOWING -> {
                        NetworkApiImpl.listMutualFollowing(
                            com.privilin.cloudpc.android.network.request.ListRequest(
                                pageNumber = page,
                                pageSize = pageSize
                            )
                        )
                    }
                    ListType.FOLLOWING -> {
                        NetworkApiImpl.listFollowing(
                            UidListRequest(
                                uid = targetUid ?: "",
                                pageNumber = page,
                                pageSize = pageSize
                            )
                        )
                    }
                    ListType.FOLLOWER -> {
                        NetworkApiImpl.listFollowers(
                            UidListRequest(
                                uid = targetUid ?: "",
                                pageNumber = page,
                                pageSize = pageSize
                            )
                        )
                    }
                }

                when (result) {
                    is ApiResult.Success -> {
                        val friendListResult = result.result
                        // Only a non-null result updates totalCount, the list and the indicators.
                        if (friendListResult != null) {
                            totalCount = friendListResult.total
                            val currentList = friendListResult.data ?: emptyList()
                            if (isRefresh) {
                                // 首次加载或刷新
                                if (currentList.isEmpty()) {
                                    dataList.clear()
                                    statePageManager.showNewError(
                                        mBinding.rootView,
                                        0,
                                        R.drawable.icon_no_friend,
                                        ""
                                    )
                                } else {
                                    dataList.clear()
                                    dataList.addAll(currentList)
                                }
                            } else {
                                // 加载更多
                                if (currentList.isNotEmpty()) {
                                    dataList.addAll(currentList)
                                }
                            }
                            // The whole accumulated list is handed to the adapter after every
                            // page, not just the new rows.
                            myAdapter.setData(dataList)

                            // 更新刷新状态
                            updateRefreshState(isRefresh, currentList.size)
                        }
                    }
                    is ApiResult.Failure -> {
                        val tag = when (listType) {
                            ListType.MUTUAL_FOLLOWING -> ""
                            ListType.FOLLOWING -> ""
                            ListType.FOLLOWER -> ""
                        }
                        LogUtils.e(TAG, "$tag: ${result.msg}")
                        // A failed refresh keeps the old rows. A failed load-more rolls the page
                        // number back, so the same page is retried later.
                        if (isRefresh) {
                            mBinding.refreshLayout.finishRefresh(false)
                        } else {
                            currentPage--
                            mBinding.refreshLayout.finishLoadMore(false)
                        }
                        // The error page appears only when a refresh fails with nothing to show;
                        // rows that are already loaded stay visible.
                        if (isRefresh && dataList.isEmpty()) {
                            statePageManager.showError(
                                mBinding.rootView,
                                1,
                                result.msg ?: ""
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                val tag = when (listType) {
                    ListType.MUTUAL_FOLLOWING -> ""
                    ListType.FOLLOWING -> ""
                    ListType.FOLLOWER -> ""
                }
                LogUtils.e(TAG, tag, e)
                // Thrown exceptions get the same page rollback and indicator handling as the
                // Failure branch, but the error page carries no message.
                if (!isRefresh) currentPage--
                if (isRefresh) mBinding.refreshLayout.finishRefresh(false) else mBinding.refreshLayout.finishLoadMore(false)
                if (isRefresh && dataList.isEmpty()) statePageManager.showError(mBinding.rootView, 1)
            }
        }
    }

    /**
     * Acts only on one's own list, and only for items whose isNew is exactly true; a null isNew
     * counts as not new.
     */
    private fun markNewAsVisitedIfMainState(friend: FriendInfo) {
        if (!pageIsSelf) return             // 非个人主页不处理
        if (!isMainStateList()) return      // 仅主态列表处理“新关注”
        if (friend.isNew != true) return    // 非新不处理

        // The row is matched by effectiveSocialUid, not by uid as in the follow and unfollow
        // paths.
        val uid = friend.effectiveSocialUid()
        // 本地找到项
        val idx = dataList.indexOfFirst { it.effectiveSocialUid() == uid }
        if (idx < 0) return

        // 取消NEW 标记
        val items = myAdapter.friends
        if (idx < 0 || idx >= items.size) {
            items[idx].isNew = false
        }
        // The index found in dataList is used as the adapter position, which relies on dataList
        // and the adapter sharing the same order.
        myAdapter.notifyItemChanged(idx)

        // 本地数据和 Activity 的“未读总数”都要对应扣减
        dataList[idx].isNew = false
        (activity as? FriendListActivity)?.let { act ->
            val type = listType
            // The count only changes when the host is a FriendListActivity showing the user's own
            // page.
            if (act.isOwnPage) {
                // Tab positions are fixed as 0 for mutual, 1 for following and 2 for followers. A
                // count never goes below 0; e.g. 3 becomes 2 and the badge then shows 2.
                val tabIndex = when (type) {
                    ListType.MUTUAL_FOLLOWING -> 0
                    ListType.FOLLOWING -> 1
                    ListType.FOLLOWER -> 2
                }
                when (type) {
                    ListType.MUTUAL_FOLLOWING -> if (act.unFriendCount > 0) act.unFriendCount--
                    ListType.FOLLOWING -> if (act.unFollowingCount > 0) act.unFollowingCount--
                    ListType.FOLLOWER -> if (act.unFollowerCount > 0) act.unFollowerCount--
                }
                val count = when (type) {
                    ListType.MUTUAL_FOLLOWING -> act.unFriendCount
                    ListType.FOLLOWING -> act.unFollowingCount
                    ListType.FOLLOWER -> act.unFollowerCount
                }
                val tab = act.binding.tabLayout.getTabAt(tabIndex)
                val tvBadge = tab?.customView?.findViewById<TextView>(R.id.tv_badge)

                FriendListActivity.setBadgeCount(count, tvBadge)
            }
        }
    }


    /**
     * On success, the row with the same uid in dataList is replaced by a copy of the clicked item
     * with isFollowing set to 1. The adapter's row is replaced only if its list is long enough,
     * and then a toast is shown. A failure or exception is only logged and leaves the UI
     * unchanged.
     */
    private fun followUser(friend: FriendInfo) {
        lifecycleScope.launch {
            try {
                val result = NetworkApiImpl.followUser(FollowUserRequest(friend.uid))
                when (result) {
                    is ApiResult.Success -> {
                        // 更新数据：异步 + 靶向刷新
                        val idx = dataList.indexOfFirst { it.uid == friend.uid }
                        if (idx >= 0) {
                            // The copy is built from the clicked item, not from dataList[idx], so
                            // any other fields changed since the click are overwritten.
                            val updated = friend.copy(isFollowing = 1) // 直接变成已关注
                            dataList[idx] = updated
                            val items = myAdapter.friends
                            if (idx < items.size) {
                                items[idx] = updated
                                myAdapter.notifyItemChanged(idx)
                            }
                        }
                        ToastUtils2.show(StringUtils.getString(R.string.follow_success, null))
                    }
                    is ApiResult.Failure -> {
                        LogUtils.e(TAG, "${result.msg}")
                    }
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "", e)
            }
        }
    }

    /**
     * Mirrors followUser but sets isFollowing to 0. The row stays in the list, even on the mutual
     * list.
     */
    private fun unfollowUser(friend: FriendInfo) {
        lifecycleScope.launch {
            try {
                val result = NetworkApiImpl.unfollowUser(UnfollowUserRequest(friend.uid))
                when (result) {
                    is ApiResult.Success -> {
                        // The unfollow event is reported only after the server confirms the
                        // change.
                        val params = mapOf("user" to friend.uid)
                        // 上报取消关注事件
                        when (listType) {
                            ListType.MUTUAL_FOLLOWING -> EventReporter.reportWithParams(ReportEvent.FRIENDSLIST_NOFOLLOW_CLICK, params)
                            ListType.FOLLOWING -> EventReporter.reportWithParams(ReportEvent.FOLLOWLIST_NOFOLLOW_CLICK, params)
                            ListType.FOLLOWER -> EventReporter.reportWithParams(ReportEvent.FOLLOWERLIST_NOFOLLOW_CLICK, params)
                        }
                        // 更新数据：异步 + 靶向刷新
                        val idx = dataList.indexOfFirst { it.uid == friend.uid }
                        if (idx >= 0) {
                            val updated = friend.copy(isFollowing = 0) // 变成可关注
                            dataList[idx] = updated
                            val items = myAdapter.friends
                            if (idx < items.size) {
                                items[idx] = updated
                                myAdapter.notifyItemChanged(idx)
                            }
                        }
                        ToastUtils2.show(StringUtils.getString(R.string.unfollow_success, null))
                    }
                    is ApiResult.Failure -> {
                        LogUtils.e(TAG, "${result.msg}")
                    }
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "", e)
            }
        }
    }

    /**
     * After a load-more, paging stops when the page is empty, shorter than pageSize, or the list
     * has reached the total. For example, with pageSize 20 and a total of 45, page 3 returns 5
     * rows and marks no more data. A refresh only finishes successfully and does not reset the
     * no-more-data state here.
     */
    private fun updateRefreshState(isRefresh: Boolean, currentSize: Int) {
        if (!isRefresh){
            if (currentSize == 0 || currentSize < pageSize || dataList.size >= totalCount){
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            }else{
                mBinding.refreshLayout.finishLoadMore(true)
            }
        }else{
            mBinding.refreshLayout.finishRefresh(true)
            isRefreshing = false
        }
    }
}
