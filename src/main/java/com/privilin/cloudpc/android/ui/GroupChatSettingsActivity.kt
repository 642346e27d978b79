/*
 * Shows the settings page for one group chat named by the launching intent; onCreate finishes at
 * once when the group_id extra is missing or empty. Otherwise onCreate issues asynchronous IM SDK
 * requests for the conversation's unread count, the group info and the member list, and the member
 * list is fetched only when the current user's IM id is known. Callbacks write this activity's
 * public fields and switch to the UI thread for view work. Several callback and listener objects
 * receive this activity as an argument. After the add- or remove-member screens return OK,
 * refreshMemberList fetches the members again.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.handler.DispatchRunnable
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.ui.adapter.GroupMemberAdapter3
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import app.ui.binding.GroupChatSettingsBinding
import com.privilin.cloudpc.android.utils.ToastUtils2

class GroupChatSettingsActivity : BaseActivity<GroupChatSettingsBinding>() {
    companion object {
        /**
         * Lets code outside the class run the private badge refresh on a given activity instance.
         */
        fun updateUnreadBadge(activity: GroupChatSettingsActivity) {
            activity.updateUnreadBadge()
        }
    }

    var isMuted = false
    var groupId: String = "" // 群id
    var groupName: String? = null // 群名称
    var groupIcon: String? = null // 群图标
    var conversationId: String? = null // 会话id，优先使用intent传入的值
    var isPinned: Boolean = false
    var memberCount: Int = 0
    /**
     * Replaced as a whole on each refresh and set to an empty list when a fetch fails or returns
     * no result.
     */
    var memberList: List<V2TIMGroupMemberFullInfo> = emptyList() // 群成员列表
    var isGroupOwner: Boolean = false // 是否群主，默认非群主
    var isAdmin: Boolean = false // 是否管理员
    var hasAdminPriority: Boolean = false // 是否已设置管理员

    /** Owners and admins may add and remove members. */
    val canManageMembers: Boolean
        get() = isGroupOwner || isAdmin
    var isDataLoaded: Boolean = false // 数据加载状态标识
    var selfUserId: String = "" // 当前用户的IM账号id
    var unreadCount: Int = 0 // 群申请未读数量
    var isDoNotDisturb: Boolean = false // 消息免打扰状态
    var isExpanded = false // 当前是展开还是收起
    /**
     * Assigned only in onCreate after the group id check passes, so with an empty id it stays
     * uninitialized and reading it throws UninitializedPropertyAccessException.
     */
    lateinit var memberAdapter: GroupMemberAdapter3
    override fun createBinding(): GroupChatSettingsBinding {
        return GroupChatSettingsBinding.inflate(layoutInflater)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Per the logged messages, 200 is the add-member result and 201 the remove-member result;
        // either one with RESULT_OK triggers the same full refetch, and any other result is
        // ignored.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            LogUtils.d(className,"添加成员成功，刷新成员列表")
            refreshMemberList() // 刷新成员列表
        } else if (requestCode == 201 && resultCode == RESULT_OK) {
            LogUtils.d(className,"移除成员成功，刷新成员列表")
            refreshMemberList() // 刷新成员列表
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These header views are looked up outside the binding, and the !! throws if the layout
        // does not contain them.
        findViewById<ImageView>(R.id.iv_header_icon)!!.setOnClickListener(GroupChatClickListener(this, 0))
        findViewById<TextView>(R.id.tv_header_title)!!.text = "群聊设置"
        binding<GroupChatSettingsBinding> {
            llJoinApplication.setOnClickListener(GroupChatClickListener(this@GroupChatSettingsActivity, 1))
            llMute.setOnClickListener(GroupChatClickListener(this@GroupChatSettingsActivity, 2))
            // Group info, admin and notice entries get only the not-open toast and no dedicated
            // listener.
            llGroupInfo.setOnClickListener { showNotOpenToast() }
            llPinned.setOnClickListener(GroupChatClickListener(this@GroupChatSettingsActivity, 3))
            tvGroupAction.setOnClickListener(GroupChatClickListener(this@GroupChatSettingsActivity, 4))
            llGroupAdmin.setOnClickListener { showNotOpenToast() }
            tvGroupNotice.setOnClickListener { showNotOpenToast() }
            llReport.setOnClickListener(GroupChatClickListener(this@GroupChatSettingsActivity, 5))
            llShareInvite.setOnClickListener(GroupChatClickListener(this@GroupChatSettingsActivity, 6))


            // 1. 初始化基础参数
            groupId = intent.getStringExtra("group_id") ?: ""
            groupName = intent.getStringExtra("group_name")
            groupIcon = intent.getStringExtra("group_icon")
            conversationId = intent.getStringExtra("conversation_id")
            // 2. 校验groupId有效性（核心：无效则直接返回，不执行后续逻辑）
            if (groupId.isEmpty()) {
                LogUtils.e(className, "groupId为空，无法加载设置页面")
                finish()
                // This exits only the binding lambda, but that block is the last statement of
                // onCreate, so nothing after it runs either.
                return@binding
            }

            val userBean = UserManager.getUserInfo()
            // With no logged-in user this stays empty, and the member-list fetch below is then
            // skipped.
            selfUserId = userBean?.imUserId ?: ""
            // 优先使用intent传入的conversationId，兜底使用groupId生成
            val realConversationId = conversationId ?: "group_$groupId"
            // 根据conversationId获取群申请未读数
            if (!realConversationId.isNullOrEmpty()){
                V2TIMManager.getConversationManager().getConversation(
                        realConversationId, object : V2TIMValueCallback<V2TIMConversation> {
                    // On failure unreadCount stays 0 and the badge is not touched.
                    override fun onError(code: Int, desc: String?) {
                    }

                    override fun onSuccess(conversationResult: V2TIMConversation?) {
                        // 直接使用 V2TIMConversation 中的 unreadCount 字段
                        val actualUnreadCount = conversationResult?.unreadCount ?: 0

                        // 更新未读数
                        unreadCount = actualUnreadCount

                        // 切换到主线程更新UI
                        runOnUiThread {
                            updateUnreadBadge() // 更新红点
                        }
                    }
                })
            }
            // 3. 并行获取群核心信息（不阻塞主线程）
            // 3.1 获取群详细信息（名称、简介等）
            if (!TextUtils.isEmpty(groupId)) {
                V2TIMManager.getGroupManager().getGroupsInfo(
                    listOf(groupId),
                    GroupInfoCallback(this@GroupChatSettingsActivity)
                )
            }
            // 3.2 获取群成员列表
            if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(selfUserId)) {
                // The first fetch is handled by GroupMemberInfoCallback2, while later refreshes
                // use the inline callback in refreshMemberList.
                V2TIMManager.getGroupManager().getGroupMemberList(
                    groupId,
                    0,
                    0L, // 0: 从头获取
                    GroupMemberInfoCallback2(this@GroupChatSettingsActivity)
                )
            }
            // 3.3 初始化成员适配器
            memberAdapter = GroupMemberAdapter3(
                onAddClick = AddGroupMemberAction(this@GroupChatSettingsActivity),
                onDeleteClick = RemoveGroupMemberClickAction(this@GroupChatSettingsActivity),
                onMemberClick = MemberClickHandler
            )
            // 设置LayoutManager为5列网格
            val gridLayoutManager = GridLayoutManager(this@GroupChatSettingsActivity, 5)
            rvGroupMember.setLayoutManager(gridLayoutManager)
            rvGroupMember.adapter = memberAdapter

            tvMoreMember.setOnClickListener(GroupChatClickListener(this@GroupChatSettingsActivity, 7))


            // ic_place_header is passed as the fallback image for a null or unloadable icon.
            ImageLoader.loadImage(this@GroupChatSettingsActivity,ivGroupAvatar,groupIcon,R.drawable.ic_place_header)
            // Shows the group_name extra, or "群聊" when it is absent.
            tvGroupName.text = this@GroupChatSettingsActivity.groupName ?: "群聊"
        }
    }

    /**
     * 更新未读数红点，超过99显示99+
     */
    private fun updateUnreadBadge() {
        // Examples: 0 or a negative count hides the badge, 42 shows "42", 99 shows "99" and 150
        // shows "99+".
        binding<GroupChatSettingsBinding> {
            if (unreadCount > 0) {
                tvApplicationCount.text = if (unreadCount > 99) "99+" else unreadCount.toString()
                tvApplicationCount.visibility = View.VISIBLE
            } else {
                tvApplicationCount.visibility = View.GONE
            }
        }
    }

    /**
     * 刷新成员列表
     */
    /** Group info, admins and notice are not offered in this version: a toast says so. */
    fun showNotOpenToast() {
        ToastUtils.showLong("该功能暂未开放")
    }

    /**
     * Unlike the first fetch in onCreate, this does not require selfUserId and returns silently
     * only on an empty group id.
     */
    fun refreshMemberList() {
        if (TextUtils.isEmpty(groupId)) return
        V2TIMManager.getGroupManager().getGroupMemberList(
            groupId,
            0,
            0L, // 0: 从头获取
            object : V2TIMValueCallback<V2TIMGroupMemberInfoResult> {
                override fun onError(code: Int, desc: String?) {
                    LogUtils.e(className, "获取群成员列表失败, code:$code, desc:$desc")
                    // memberCount keeps its old value here, so it can disagree with the now-empty
                    // list.
                    this@GroupChatSettingsActivity.memberList = emptyList()
                    runOnUiThread(GroupChatSettingsUpdateTask(this@GroupChatSettingsActivity, 2))
                }

                override fun onSuccess(v2TIMGroupMemberInfoResult: V2TIMGroupMemberInfoResult?) {
                    v2TIMGroupMemberInfoResult?.memberInfoList?.let { groupMemberInfoList ->
                        val count = groupMemberInfoList.size
                        // The count is the size of this one response, and it and memberList are
                        // both set on the callback thread before the UI runnable is posted.
                        this@GroupChatSettingsActivity.memberCount = count // 更新成员数量

                        // 更新成员列表和总数，通知适配器刷新
                        this@GroupChatSettingsActivity.memberList = groupMemberInfoList
                        runOnUiThread(DispatchRunnable(this@GroupChatSettingsActivity, count, groupMemberInfoList, 7))
                    } ?: run {
                        // A null result or null member list clears the list but leaves memberCount
                        // unchanged.
                        memberList = emptyList()
                        runOnUiThread(GroupChatSettingsUpdateTask(this@GroupChatSettingsActivity, 1))
                    }
                }
            }
        )
    }

    /**
     * The invite text is only written to the log, and the user sees a toast.
     */
    fun shareInvite() {
        // 分享群信息（群ID、群名称等核心信息）
        val shareContent = "分享群邀请，群ID: $groupId, 群名称: $groupName"
        LogUtils.d(className,shareContent)

        ToastUtils2.show("分享群邀请功能待实现")
    }
    /**
     * 更新「更多」按钮的显示状态（按需求规则）
     */
    fun updateMoreButtonVisibility() {
        // Reads memberList, so it reflects the list only after a fetch has stored it; for example
        // 14 members show the button and 13 hide it.
        val size = memberList.size
        binding<GroupChatSettingsBinding> {
            if (size > 13) {
                // 第14个元素存在（索引13），说明有超过13个
                tvMoreMember.visibility = View.VISIBLE
            } else {
                // 小于等于13个，隐藏
                tvMoreMember.visibility = View.GONE
            }
        }
    }
}
