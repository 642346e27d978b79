/*
 * Runs one group's chat screen: it reads the group from the launching intent, logs in to IM, then
 * registers a message listener, requests the conversation and group info and restores the saved
 * input draft. Incoming messages enter the shared adapter through onGroupMessageReceived, and sent
 * text or images are added to the list before the send call and updated from its callback. Ban
 * state from a heartbeat request is stored in UserManager and read back by updateInputState and
 * the send methods, which refuse to send while hasTimeBalance() is true. Join applications and
 * pageMode decide which of two banners is shown above the list.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.manager.IMManager
import com.privilin.cloudpc.android.network.request.BaseRequest
import com.privilin.cloudpc.android.network.userHeartbeat
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.ui.adapter.AtMemberAdapter
import com.privilin.cloudpc.android.ui.adapter.ChatMessageAdapter
import com.privilin.cloudpc.android.utils.GlideImageEngine
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.PictureStyleFactory
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.widget.LetterPopupWindow
import com.privilin.cloudpc.mobile.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.tencent.imsdk.v2.V2TIMGroupApplication
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import com.tencent.imsdk.v2.V2TIMSendCallback
import app.ui.binding.DialogAtMemberListBinding
import app.ui.binding.GroupChatBinding
import app.handler.MessageDispatcher
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.privilin.cloudpc.android.utils.ToastUtils2

class GroupChatActivity : BaseActivity<GroupChatBinding>() {

    companion object {

        /**
         * Intent extra key; onCreate finishes the activity at once if this extra is missing or
         * empty.
         */
        const val EXTRA_GROUP_ID = "group_id"

        const val EXTRA_GROUP_NAME = "group_name"

        const val EXTRA_GROUP_ICON = "group_icon"

        const val EXTRA_CONVERSATION_ID = "conversation_id"

        /**
         * Values for pageMode; only MODE_SQUARE_FIRST can show the group-created banner in
         * updateApplyBanner.
         */
        const val MODE_SINGLE = 0
        const val MODE_SQUARE_FIRST = 1
    }

    lateinit var adapter: ChatMessageAdapter

    /**
     * Filled from the intent in onCreate and used as the target of sends, history queries and read
     * receipts.
     */
    var groupId: String = ""

    var groupName: String? = null

    var groupIcon: String? = null

    var conversationId: String? = null

    /**
     * Empty until IM login succeeds, and isAtMe reports no mentions while it is empty.
     */
    var selfImUserId: String = ""

    lateinit var v2TIMAdvancedMsgListener: GroupChatMessageListener

    var atMemberDialog: BottomSheetDialog? = null

    var atMemberBinding: DialogAtMemberListBinding? = null

    var atMemberAdapter: AtMemberAdapter? = null

    var letterPopup: LetterPopupWindow? = null

    /**
     * List index of the latest mention of me, or -1 for none; showAtBadge shows the hint only for
     * values of 0 or more.
     */
    var unreadAtCount: Int = -1

    val mainHandler = Handler(Looper.getMainLooper(), MessageDispatcher(this, 2))

    /**
     * Together with applyNoticeEnabled, decides in refreshApplyNotice whether the join-request
     * hint is shown.
     */
    var pendingApplications: List<V2TIMGroupApplication> = emptyList()

    var applyNoticeEnabled: Boolean = false

    var pageMode: Int = MODE_SINGLE

    var lastRefreshTime = 0L

    var pendingSync: Boolean = false

    /**
     * Also used as the pull-to-refresh switch by updateRefreshEnabled.
     */
    var scrollToBottom: Boolean = true

    override fun createBinding(): GroupChatBinding {
        return GroupChatBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets the content draw behind the system bars, and the two clearFlags calls leave the
        // window in its normal bounds.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        @Suppress("DEPRECATION")
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        // With ADJUST_PAN the window is shifted up rather than resized when the keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        this.groupId = intent.getStringExtra(EXTRA_GROUP_ID).orEmpty()

        this.groupName = intent.getStringExtra(EXTRA_GROUP_NAME)

        this.groupIcon = intent.getStringExtra(EXTRA_GROUP_ICON)

        this.conversationId = intent.getStringExtra(EXTRA_CONVERSATION_ID)

        if (TextUtils.isEmpty(groupId)) {
            finish()
            return
        }

        updateTitle(null)

        ImageLoader.loadImage(this, (binding as GroupChatBinding).avatar, groupIcon, R.drawable.ic_place_header)

        adapter = ChatMessageAdapter(this)
            .apply {
                onMessageClick = ChatMessageClickListener(this@GroupChatActivity)
            }

        (binding as GroupChatBinding).chatList.apply {
            layoutManager = LinearLayoutManager(this@GroupChatActivity)
                .apply {
                    // Items fill from the top, so a short history is not pushed to the bottom of
                    // the list.
                    setStackFromEnd(false)
                }
            adapter = this@GroupChatActivity.adapter
        }

        // SmartRefreshLayout setup
        (binding as GroupChatBinding).refreshLayout.apply {
            setEnableLoadMore(false)
            setEnableRefresh(true)
            // Pull-to-refresh pages backwards from the oldest loaded message; with an empty list
            // the anchor is null, the same as the first-page request.
            setOnRefreshListener { loadHistoryMessages(adapter.messages.firstOrNull(), V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG, ChatLoadCallback(this@GroupChatActivity)) }
        }

        updateInputState()

        (binding as GroupChatBinding).apply {
            // One listener class handles all seven buttons, told apart by the index passed in.
            ivBack.setOnClickListener(GroupChatClickListener2(this@GroupChatActivity, 0))
            ivMore.setOnClickListener(GroupChatClickListener2(this@GroupChatActivity, 1))
            atMeHint.setOnClickListener(GroupChatClickListener2(this@GroupChatActivity, 2))
            joinRequestHint.setOnClickListener(GroupChatClickListener2(this@GroupChatActivity, 3))
            ivCloseCreateSuccess.setOnClickListener(GroupChatClickListener2(this@GroupChatActivity, 4))
            tvInviteToGroup.setOnClickListener(GroupChatClickListener2(this@GroupChatActivity, 5))
            imagePickerButton.setOnClickListener(GroupChatClickListener2(this@GroupChatActivity, 6))
            input.setOnEditorActionListener(ActivityEditorActionListener(this@GroupChatActivity, 3))
            input.setOnKeyListener(EnterKeySendListener(this@GroupChatActivity, 1))
            input.addTextChangedListener(GroupChatTextWatcher(this@GroupChatActivity))
        }

        IMManager.getInstance().loginIM(
            onSuccess = {
                selfImUserId = UserManager.getUserInfo()?.imUserId ?: ""
                lifecycleScope.launch {
                    // Runs before the listener is registered, so the composer already reflects the
                    // stored ban state when messages start arriving.
                    syncMuteStatus()
                    v2TIMAdvancedMsgListener = GroupChatMessageListener(this@GroupChatActivity)
                    V2TIMManager.getMessageManager().addAdvancedMsgListener(v2TIMAdvancedMsgListener)
                    pendingSync = false
                    scrollToBottom = true
                    updateRefreshEnabled()
                    // Without a conversation id from the intent it is derived from the group, e.g.
                    // groupId "123" gives "group_123"; the same rule is repeated in onPause,
                    // loadDraft and sendInputText.
                    val convId = conversationId ?: "group_" + groupId
                    V2TIMManager.getConversationManager().getConversationList(listOf(convId), GroupChatConversationCallback(this@GroupChatActivity))
                    V2TIMManager.getGroupManager().getGroupsInfo(listOf(groupId), GroupInfoCallback2(this@GroupChatActivity))
                    // Runs after login because the draft is read through the IM conversation
                    // manager.
                    loadDraft()
                }
            },
            onError = { code, desc ->
                LogUtils.e(className, "IM登录失败, code:$code, desc:$desc")
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // the listener is only assigned once the login coroutine has run
        if (IMManager.isRegistered && ::v2TIMAdvancedMsgListener.isInitialized) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(v2TIMAdvancedMsgListener)
        }
    }

    override fun onPause() {
        super.onPause()
        // Saves the trimmed input as the draft on every pause, including an empty or null text.
        val text = (binding as GroupChatBinding).input.text?.toString()?.trim()
        val convId = conversationId ?: "group_" + groupId
        // The derived id always has a prefix, so this check only skips an empty id passed in the
        // intent.
        if (!TextUtils.isEmpty(convId)) {
            V2TIMManager.getConversationManager().setConversationDraft(convId, text, GroupDraftCallback(this, convId, text.orEmpty()))
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning to the screen marks the group read and refreshes the draft and ban state,
        // since any of them may have changed while paused.
        markGroupRead()
        loadDraft()
        lifecycleScope.launch {
            syncMuteStatus()
        }
    }

    /**
     * A null or non-positive count shows the bare name, while e.g. 12 members shows the name
     * followed by "(12人)"; without groupName a fixed default title is used.
     */
    fun updateTitle(memberCount: Int?) {
        val name = groupName ?: "群聊"
        if (memberCount != null && memberCount > 0) {
            (binding as GroupChatBinding).nameText.text = "$name(${memberCount}人)"
        } else {
            (binding as GroupChatBinding).nameText.text = name
        }
    }

    fun loadDraft() {
        val convId = conversationId ?: "group_" + groupId
        if (TextUtils.isEmpty(convId)) return
        val originDraft = (binding as GroupChatBinding).input.text?.toString()?.trim()
        // Text already in the box is never overwritten by a stored draft.
        if (!TextUtils.isEmpty(originDraft)) return
        V2TIMManager.getConversationManager().getConversationList(listOf(convId), DraftLoadCallback(this, convId))
    }

    /**
     * A new message of this group: shown at once and scrolled to. A mention of me keeps its list
     * position in unreadAtCount for the @ hint.
     */
    fun onGroupMessageReceived(message: V2TIMMessage, userId: String?) {
        // A message already in the list is ignored, so a duplicate delivery does not add a second
        // row.
        if (adapter.messages.any { it.msgID == message.msgID }) return
        adapter.addMessage(message)
        if (isAtMe(message)) {
            // Taken after addMessage, so the index is the message's position in the updated list.
            unreadAtCount = adapter.messages.indexOfFirst { it.msgID == message.msgID }
            showAtBadge()
        }
        binding.chatList.post(GroupChatActionRunnable(this, 1))
        if (message.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            lifecycleScope.launch { schedulePrefetchImages(listOf(message)) }
        }
        // Every received message marks the group read, since the screen is showing it.
        markGroupRead()
    }

    fun showAtBadge() {
        if (unreadAtCount >= 0) {
            (binding as GroupChatBinding).atMeHint.visibility = View.VISIBLE
        }
    }

    fun isAtMe(message: V2TIMMessage): Boolean {
        if (TextUtils.isEmpty(selfImUserId)) return false
        return try {
            val atUsers = message.groupAtUserList
            // A null or empty mention list means no mention at all.
            if (atUsers.isNullOrEmpty()) return false
            // mentions addressed to the whole group
            val atAll = atUsers.contains("") || atUsers.contains("__kImSDK_MesssageAtALL__")
            if (atAll) return true
            // Otherwise only an explicit mention of the logged-in IM user counts.
            atUsers.contains(selfImUserId)
        } catch (e: Exception) {
            LogUtils.e(className, "检查@我消息失败: ${e.message}")
            false
        }
    }

    /**
     * Gallery-only picker without a camera entry, allowing at most 9 images; the picked files are
     * delivered to GroupChatMediaResultListener.
     */
    fun openImagePicker() = PictureSelector.create(this)
        .openGallery(SelectMimeType.ofImage())
        .setSelectorUIStyle(PictureStyleFactory.createPictureSelectorStyle(this))
        .setImageEngine(GlideImageEngine.SingletonHolder.instance)
        .isDisplayCamera(false)
        .setFilterMaxFileSize(4000L)
        .setMaxSelectNum(9)
        .forResult(GroupChatMediaResultListener(this))

    fun sendTextMessage(text: String) {
        // While hasTimeBalance() is true the message is not created and only a log line is
        // written.
        if (UserManager.hasTimeBalance()) {
            LogUtils.d(className, "用户被封禁，不能发送消息")
            return
        }
        val message = V2TIMManager.getMessageManager().createTextMessage(text)
        // Added before sending so the message shows immediately; the callbacks then refresh the
        // same row.
        adapter.addMessage(message)
        (binding as GroupChatBinding).chatList.post(GroupChatActionRunnable(this, 0))
        V2TIMManager.getMessageManager().sendMessage(message, null, groupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null, object : V2TIMSendCallback<V2TIMMessage> {
            override fun onProgress(progress: Int) {}
            override fun onSuccess(message: V2TIMMessage?) {
                message?.let { adapter.updateMessage(it) }
            }
            override fun onError(code: Int, desc: String?) {
                LogUtils.e(className, "发送文本消息失败, code:$code, desc:$desc")
                // A failed send leaves the message in the list, and a full redraw lets its row
                // show the new status.
                adapter.notifyDataSetChanged()
            }
        })
    }

    fun sendImageMessage(path: String) {
        if (UserManager.hasTimeBalance()) return
        val file = File(path)
        // A missing path or a directory is refused with a toast before any message is created.
        if (!file.exists() || !file.isFile) {
            LogUtils.e(className, "图片文件不存在或无效: $path")
            ToastUtils2.show("图片文件不存在，无法发送")
            return
        }
        val message = V2TIMManager.getMessageManager().createImageMessage(path)
        // Captured before sending so the error log can name the message, as the callback has no
        // message argument.
        val msgID = message.msgID
        adapter.addMessage(message)
        (binding as GroupChatBinding).chatList.post(GroupChatActionRunnable(this, 2))
        V2TIMManager.getMessageManager().sendMessage(message, null, groupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null, object : V2TIMSendCallback<V2TIMMessage> {
            override fun onProgress(progress: Int) {}
            override fun onSuccess(message: V2TIMMessage) {
                adapter.updateMessage(message)
            }
            override fun onError(code: Int, desc: String) {
                LogUtils.e(className, "发送图片消息失败, code:$code, desc:$desc, msgID:$msgID")
                adapter.notifyDataSetChanged()
                ToastUtils2.show("图片发送失败，请点击重试")
            }
        })
    }

    fun sendInputText() {
        if (UserManager.hasTimeBalance()) return
        val text = (binding as GroupChatBinding).input.text?.toString()?.trim()
        if (TextUtils.isEmpty(text)) return
        (binding as GroupChatBinding).input.setText("")
        val convId = conversationId ?: "group_" + groupId
        if (!TextUtils.isEmpty(convId)) {
            V2TIMManager.getConversationManager().setConversationDraft(convId, "", ConversationDraftCallback(this, convId))
        }
        // The empty check above ensures text is non-null and non-empty here, so the fallback is
        // never sent.
        sendTextMessage(text ?: "")
    }

    /** First page of the group's history, newest messages. */
    fun loadHistoryMessages() {
        // No anchor and no callback: the request starts from the newest messages.
        loadHistoryMessages(null, V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG, null)
    }

    /**
     * Fetches up to 20 messages of this group before or after lastMessage according to getType;
     * HistoryMessageCallback gets both the anchor and the optional callback, so it can tell a
     * first page from a page loaded by pull-to-refresh.
     */
    fun loadHistoryMessages(
        lastMessage: V2TIMMessage?,
        getType: Int,
        callback: ((Boolean) -> Unit)?
    ) {
        val option = V2TIMMessageListGetOption().apply {
            setGetType(getType)
            setLastMsg(lastMessage)
            setCount(20)
            setGroupID(groupId)
        }
        V2TIMManager.getMessageManager().getHistoryMessageList(option, HistoryMessageCallback(this, callback, lastMessage))
    }

    fun markGroupRead() {
        if (TextUtils.isEmpty(groupId)) return
        V2TIMManager.getMessageManager().markGroupMessageAsRead(groupId, GroupChatMarkReadCallback(this))
    }

    fun updateInputState() {
        // When true, the composer is hidden behind the ban placeholder instead of each control
        // being disabled.
        if (UserManager.hasTimeBalance()) {
            (binding as GroupChatBinding).composer.visibility = View.GONE
            (binding as GroupChatBinding).selfChatBanPlaceholder.visibility = View.VISIBLE
        } else {
            (binding as GroupChatBinding).composer.visibility = View.VISIBLE
            (binding as GroupChatBinding).selfChatBanPlaceholder.visibility = View.GONE
            (binding as GroupChatBinding).input.isEnabled = true
            (binding as GroupChatBinding).input.isFocusable = true
            (binding as GroupChatBinding).input.isFocusableInTouchMode = true
            (binding as GroupChatBinding).imagePickerButton.isEnabled = true
            (binding as GroupChatBinding).imagePickerButton.alpha = 1f
        }
    }

    suspend fun syncMuteStatus() {
        try {
            // The heartbeat runs on the IO dispatcher and the result is handled back on the
            // caller's context.
            val result = withContext(Dispatchers.IO) {
                userHeartbeat(BaseRequest())
            }
            when (result) {
                is ApiResult.Success -> UserManager.setTimeBalance(result.result?.banEndTime)
                is ApiResult.Failure -> LogUtils.e(className, "群聊同步封禁状态失败: ${result.code}, ${result.msg}")
            }
        } catch (e: Exception) {
            LogUtils.e(className, "群聊同步封禁状态异常: ${e.message}")
        }
        // Runs after success, failure and exceptions alike, so the input always matches whatever
        // state UserManager holds.
        updateInputState()
    }

    fun refreshApplyNotice() {
        if (applyNoticeEnabled && pendingApplications.isNotEmpty()) {
            (binding as GroupChatBinding).groupCreateSuccess.visibility = View.GONE
            val count = pendingApplications.size
            // At most the first three applicants are named, each by nickname or else by user id;
            // applicants with neither are skipped.
            val names = pendingApplications.take(3).mapNotNull { it.fromUserNickName ?: it.fromUser }
            // Worked cases: 5 applications named A, B, C give "A、B等5人"; one usable name shows that
            // name alone even if more applied; no usable names show only the count, e.g. "5人".
            val who = when {
                names.size == 1 -> names[0]
                names.size >= 2 -> "${names[0]}、${names[1]}等${count}人"
                else -> "${count}人"
            }
            val fullText = "$who 申请加入群聊"
            val span = SpannableString(fullText)
            val nameColor = Color.parseColor("#12CDDC")
            // Colours only the applicant part, from index 0 to the length of who.
            span.setSpan(ForegroundColorSpan(nameColor), 0, who.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            (binding as GroupChatBinding).joinRequestText.text = span
            (binding as GroupChatBinding).joinRequestHint.visibility = View.VISIBLE
        } else {
            (binding as GroupChatBinding).joinRequestHint.visibility = View.GONE
            // With the hint now gone, the banner depends on the page mode alone.
            updateApplyBanner(pageMode)
        }
    }

    fun updateApplyBanner(mode: Int) {
        // The group-created banner needs MODE_SQUARE_FIRST and no visible join hint; in every
        // other case it is hidden.
        if (mode == MODE_SQUARE_FIRST && (binding as GroupChatBinding).joinRequestHint.visibility != View.VISIBLE) {
            (binding as GroupChatBinding).groupCreateSuccess.visibility = View.VISIBLE
        } else {
            (binding as GroupChatBinding).groupCreateSuccess.visibility = View.GONE
        }
    }

    fun updateRefreshEnabled() {
        (binding as GroupChatBinding).refreshLayout.setEnableRefresh(scrollToBottom)
    }
}
