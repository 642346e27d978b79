/*
 * A one-to-one chat screen that opens from start(), which packs the peer's id, name, icon and
 * conversation id into the intent, then waits for the IM login before its setup coroutine and
 * relation lookup run. Every send passes canSendMessage first; send() then either stores the
 * message only locally for a frozen peer, or shows it at once and swaps in the server's copy on
 * success. The flags chatAllowMode, autoReplyTriggered, peerFrozen, peerDeregistered and
 * selfChatBanned are shared by canSendMessage, updateComposerVisibility and the image checks.
 * Older history loads on pull-down behind the isLoadingHistory guard, and the input draft is saved
 * on pause, restored by loadDraft and cleared after a send.
 */
package com.privilin.cloudpc.android.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.manager.IMManager
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.GetUserRelationRequest
import com.privilin.cloudpc.android.ui.adapter.ChatMessageAdapter
import com.privilin.cloudpc.android.utils.FriendUtils
import com.privilin.cloudpc.android.utils.GlideImageEngine
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.PictureStyleFactory
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.utils.prefetchHistoryChatImages
import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import com.tencent.imsdk.v2.V2TIMValueCallback
import app.ui.binding.C2cChatBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One-to-one chat with another user through the IM SDK: text and image messages, history paging,
 * the follow button, the peer's online state, and the checks that hold sending back (own chat ban,
 * the peer's chat-allow mode, a frozen or deregistered peer).
 */
class C2CChatActivity : BaseActivity<C2cChatBinding>() {

    /**
     * Intent extra keys; start() writes them and onCreate reads them back under the same names.
     */
    companion object {
        const val EXTRA_TARGET_USER_ID = "target_user_id"
        const val EXTRA_TARGET_USER_NAME = "target_user_name"
        const val EXTRA_TARGET_USER_ICON = "target_user_icon"
        const val EXTRA_CONVERSATION_ID = "conversation_id"

        /** Page size of one history fetch; a shorter page ends the history. */
        const val PAGE_SIZE = 20

        fun start(context: Context, userId: String, userName: String?, userIcon: String?, conversationId: String? = null) {
            val intent = Intent(context, C2CChatActivity::class.java)
            intent.putExtra(EXTRA_TARGET_USER_ID, userId)
            intent.putExtra(EXTRA_TARGET_USER_NAME, userName)
            intent.putExtra(EXTRA_TARGET_USER_ICON, userIcon)
            intent.putExtra(EXTRA_CONVERSATION_ID, conversationId)
            // Starting from a non-Activity context, such as an application context, needs a new
            // task.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Static entry so callers holding only the activity can update the online line.
         */
        fun updateOnlineStatusView(activity: C2CChatActivity, online: Boolean) {
            activity.updateOnlineStatusView(online)
        }

        /** Adds the send-limit tip once, when the peer's chat-allow mode holds sending back. */
        fun showSendLimitTip(activity: C2CChatActivity) {
            // Tips wait until the first history load is done, and each one is added only once per
            // screen.
            if (!activity.firstLoadDone || activity.sendLimitTipShown) return
            // Mode 0, null or any other value returns without a tip and leaves the shown flag
            // unset, so a later mode change can still show it.
            val text = when (activity.chatAllowMode) {
                1 -> "对方未关注你，在对方回复前你只能发送一条文字消息"
                2 -> "对方设置了私信权限，暂时无法发送消息"
                else -> return
            }
            // The flag is set before the line is inserted, so a second call made meanwhile adds
            // nothing.
            activity.sendLimitTipShown = true
            activity.sendSystemMessage(text, false)
        }

        /** Adds the frozen tip once, when the peer's account is frozen. */
        fun showPeerFrozenTip(activity: C2CChatActivity) {
            // Needs the first load done, a frozen peer and no earlier frozen tip; any one missing
            // returns.
            if (!activity.firstLoadDone || !activity.peerFrozen || activity.peerFrozenTipShown) return
            activity.peerFrozenTipShown = true
            activity.sendSystemMessage(activity.getString(R.string.chat_peer_frozen_system_tip), false)
        }
    }

    val TAG = "C2CChatActivity"
    val tag get() = TAG

    lateinit var adapter: ChatMessageAdapter
    var targetUserId: String = ""
    var targetUserName: String? = null
    var targetUserIcon: String? = null
    var conversationId: String? = null

    /** Own IM user id; chat images are stored under it. */
    var chatUserId: String = ""

    /** 0 none, 1 I follow the peer, 2 the peer follows me, 3 mutual. */
    var relationStatus: Int = 0

    /** From checkCanChat: 0 free, 1 one text message until the peer replies, 2 no sending; null not queried. */
    var chatAllowMode: Int? = null
    /**
     * Set from the relation lookup; a frozen peer's messages are kept locally and images stay
     * allowed.
     */
    var peerFrozen: Boolean = false
    /**
     * Worked out once in onCreate from the passed name and icon.
     */
    var peerDeregistered: Boolean = false
    /**
     * Refreshed by syncSelfChatBanFromHeartbeat; together with UserManager.hasTimeBalance it hides
     * the composer.
     */
    var selfChatBanned: Boolean = false

    /**
     * Together with isLoadingHistory decides whether pull-down is enabled; see
     * updateRefreshEnabled.
     */
    var loadMoreEnabled: Boolean = true
    var isLoadingHistory: Boolean = false
    var firstLoadDone: Boolean = false
    var sendLimitTipShown: Boolean = false
    var peerFrozenTipShown: Boolean = false

    /** Set once the single message of mode 1 went out; cleared when markChat fails. */
    val autoReplyTriggered = AtomicBoolean(false)
    var sessionJob: Job? = null
    var v2TIMAdvancedMsgListener: V2TIMAdvancedMsgListener? = null

    override fun createBinding(): C2cChatBinding = C2cChatBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing id becomes "", which the next check turns into finish().
        targetUserId = intent.getStringExtra(EXTRA_TARGET_USER_ID).orEmpty()
        targetUserName = intent.getStringExtra(EXTRA_TARGET_USER_NAME)
        targetUserIcon = intent.getStringExtra(EXTRA_TARGET_USER_ICON)
        conversationId = intent.getStringExtra(EXTRA_CONVERSATION_ID)
        // Without a peer id there is nothing to chat with, so the screen closes before any view or
        // IM work.
        if (TextUtils.isEmpty(targetUserId)) {
            finish()
            return
        }
        // Normalises the id to the "c2c_" form: no id, or an id equal to the user id "42", both
        // become "c2c_42".
        if (conversationId.isNullOrEmpty() || conversationId == targetUserId) conversationId = "c2c_$targetUserId"
        // Worked out before the views are filled, since the name line and the follow button both
        // read it.
        peerDeregistered = FriendUtils.isDeregistered(targetUserName, targetUserIcon)
        chatUserId = UserManager.getUserInfo()?.imUserId ?: ""

        binding.tvName.text = if (peerDeregistered) StringUtils.getString(R.string.comment_user_deregistered_display_name) else targetUserName
        ImageLoader.loadImage(this, binding.ivAvatar, targetUserIcon, R.drawable.ic_place_header)

        // Message taps go to C2CChatMessageHandler with this activity.
        adapter = ChatMessageAdapter(this).apply { onMessageClick = C2CChatMessageHandler(this@C2CChatActivity) }
        binding.rvChatList.layoutManager = LinearLayoutManager(this)
        binding.rvChatList.adapter = adapter
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            // The oldest shown message is the anchor for the older page; the refresh header closes
            // with the load's success flag.
            loadHistoryMessages(adapter.messages.firstOrNull()) { binding.refreshLayout.finishRefresh(it) }
        }
        // Called here so the pull-down state matches the starting flags before any load runs.
        updateRefreshEnabled()

        binding.ivBack.setOnClickListener(C2CChatClickListener(this, 0))
        binding.ivAvatar.setOnClickListener(C2CChatClickListener(this, 1))
        binding.tvFollow.setOnClickListener(C2CChatClickListener(this, 2))
        binding.ivMore.setOnClickListener(C2CChatClickListener(this, 3))
        binding.ivImagePicker.setOnClickListener(C2CChatClickListener(this, 4))
        binding.etInput.setOnEditorActionListener(ActivityEditorActionListener(this, 2))
        binding.etInput.setOnKeyListener(EnterKeySendListener(this, 0))
        binding.etInput.addTextChangedListener(C2CChatInputWatcher(this))
        // Draws the button for the starting status 0 until the relation lookup replaces it.
        updateFollowButton(relationStatus)
        updateComposerVisibility()

        // All IM-dependent setup waits for the login; on failure only a log line is written and
        // the screen stays without data.
        IMManager.getInstance().loginIM(
            onSuccess = {
                lifecycleScope.launch {
                    // Runs first; loadRelation follows once it returns, since both are in the same
                    // coroutine.
                    InitChatCoroutine(this@C2CChatActivity).invoke()
                    loadRelation()
                    CheckCanChatCoroutine(this@C2CChatActivity)
                }
            },
            onError = { code, desc -> LogUtils.e(className, "IM登录失败, code:$code, desc:$desc") }
        )
    }

    override fun onResume() {
        super.onResume()
        if (targetUserId.isNotEmpty()) {
            // Each return to the screen marks the peer's messages read.
            V2TIMManager.getMessageManager().markC2CMessageAsRead(targetUserId, null)
        }
    }

    override fun onPause() {
        super.onPause()
        val convId = conversationId ?: return
        // Text is trimmed, so a blank input stores an empty draft; null is passed when the input
        // has no text.
        val text = binding.etInput.text?.toString()?.trim()
        V2TIMManager.getConversationManager().setConversationDraft(convId, text, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both are null-checked because they stay null when onCreate finished early on an empty
        // peer id.
        sessionJob?.cancel(null)
        v2TIMAdvancedMsgListener?.let { V2TIMManager.getMessageManager().removeAdvancedMsgListener(it) }
    }

    /** Reads follow and frozen state of the peer. */
    private suspend fun loadRelation() {
        try {
            // The request takes only the peer's id.
            when (val result = repository.getUserRelation(GetUserRelationRequest(targetUserId))) {
                is ApiResult.Success -> {
                    val info = result.result
                    val iFollow = info?.isFollowing == 1
                    val followsMe = info?.isFollowed == 1
                    // The frozen flag is read here, before the tip check below that needs it.
                    peerFrozen = info?.isFreeze == 1
                    // Maps the two flags to relationStatus: following only gives 1, followed only
                    // gives 2, both give 3, neither gives 0.
                    updateFollowButton(if (iFollow && followsMe) 3 else if (followsMe) 2 else if (iFollow) 1 else 0)
                    showPeerFrozenTip(this)
                }
                is ApiResult.Failure -> LogUtils.e(className, "获取关系失败: ${result.code}, ${result.msg}")
            }
        } catch (e: Exception) {
            // Exceptions are logged and the button and frozen flag keep their earlier values.
            LogUtils.e(className, "获取关系异常: ${e.message}")
        }
    }

    /** True while the peer's chat-allow mode holds the composer to text (modes 1 and 2). */
    fun canChat(): Boolean = chatAllowMode == 1 || chatAllowMode == 2

    /** Own ban, a deregistered peer, mode 2 and a used mode-1 message all hold sending back. */
    fun canSendMessage(showTip: Boolean): Boolean {
        // Order sets which reason wins: a banned user who also chats with a deregistered peer sees
        // the ban text, not the deregistered one.
        val reason = when {
            selfChatBanned || UserManager.hasTimeBalance() -> getString(R.string.chat_self_ban_composer_hint)
            peerDeregistered -> getString(R.string.chat_peer_deregistered_composer_hint)
            chatAllowMode == 2 -> "对方设置了私信权限，暂时无法发送消息"
            // Mode 1 blocks only after its one message went out, which send() marks in
            // autoReplyTriggered.
            chatAllowMode == 1 && autoReplyTriggered.get() -> "对方回复前只能发送一条消息"
            else -> null
        }
        // The toast is optional; callers that only need the answer pass false.
        if (reason != null && showTip) ToastUtils2.show(reason)
        return reason == null
    }

    fun updateOnlineStatusView(online: Boolean) {
        binding.tvOnlineStatus.visibility = View.VISIBLE
        // isSelected lets the view's drawable or colour follow the state, with online as selected.
        binding.tvOnlineStatus.text = if (online) "在线" else "离线"
        binding.tvOnlineStatus.isSelected = online
    }

    fun updateFollowButton(status: Int) {
        relationStatus = status
        // A deregistered peer gets no follow button, whatever the status.
        binding.tvFollow.visibility = if (peerDeregistered) View.GONE else View.VISIBLE
        binding.tvFollow.text = getString(
            when (status) {
                1 -> R.string.btn_followed
                2 -> R.string.btn_follow_back
                3 -> R.string.btn_unfollow
                else -> R.string.btn_follow
            }
        )
    }

    fun updateRefreshEnabled() {
        // Pull-down is off while a history page loads, so a second older-page request cannot start
        // from the refresh header.
        binding.refreshLayout.setEnableRefresh(loadMoreEnabled && !isLoadingHistory)
    }

    /** Mode 1 with its one message already sent counts as waiting for the peer. */
    fun updateAllowModeState() {
        if (chatAllowMode == 1) {
            // Custom messages are left out on both sides, so local system lines never count as a
            // sent message or a reply.
            val lastSelf = adapter.messages.any { it.isSelf && it.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM }
            val peerReplied = adapter.messages.any { !it.isSelf && it.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM }
            // A peer reply lifts the limit to mode 0; otherwise any own message already sent uses
            // up the single message.
            if (peerReplied) chatAllowMode = 0 else if (lastSelf) autoReplyTriggered.set(true)
        }
        updateComposerVisibility()
    }

    fun updateComposerVisibility() {
        val banned = selfChatBanned || UserManager.hasTimeBalance()
        // Own ban and a deregistered peer both hide the whole composer and show the matching hint
        // instead.
        if (banned || peerDeregistered) {
            binding.llChatComposer.visibility = View.GONE
            binding.tvSelfChatBanPlaceholder.visibility = View.VISIBLE
            binding.tvSelfChatBanPlaceholder.text = getString(
                if (banned) R.string.chat_self_ban_composer_hint else R.string.chat_peer_deregistered_composer_hint
            )
        } else {
            binding.llChatComposer.visibility = View.VISIBLE
            binding.tvSelfChatBanPlaceholder.visibility = View.GONE
            // Images are dimmed in modes 1 and 2 unless the peer is frozen; sendImage applies the
            // same rule.
            val imageAllowed = !canChat() || peerFrozen
            binding.ivImagePicker.alpha = if (imageAllowed) 1f else 0.4f
        }
    }

    fun scrollToBottom() {
        // Posted so the scroll runs after the list has laid out a newly added row.
        binding.rvChatList.post(ScrollToLastItemRunnable(this, 0))
    }

    fun openGalleryPicker() {
        // Gallery only, no camera entry, one image at most; the result arrives in onResult.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setSelectorUIStyle(PictureStyleFactory.createPictureSelectorStyle(this))
            .setImageEngine(GlideImageEngine.SingletonHolder.instance)
            .isDisplayCamera(false)
            .setMaxSelectNum(1)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    result.forEach { item ->
                        val path = item.realPath ?: item.path
                        if (!path.isNullOrEmpty()) sendImage(path)
                    }
                }

                override fun onCancel() {}
            })
    }

    fun sendInput() {
        val text = binding.etInput.text?.toString()?.trim()
        if (text.isNullOrEmpty()) return
        binding.etInput.setText("")
        // The draft is cleared once the text leaves the input, so it does not come back on the
        // next open.
        conversationId?.let { V2TIMManager.getConversationManager().setConversationDraft(it, "", ClearDraftCallback(this, it)) }
        sendText(text)
    }

    fun sendText(text: String) {
        // A blocked send still shows the reason as a toast.
        if (!canSendMessage(true)) return
        send(V2TIMManager.getMessageManager().createTextMessage(text))
    }

    fun sendImage(path: String) {
        // The same mode and frozen rule as the picker alpha: modes 1 and 2 block images unless the
        // peer is frozen.
        if (!canSendMessage(true) || (canChat() && !peerFrozen)) return
        // A picked file that is no longer on disk gives a local system line instead of a send.
        if (!File(path).isFile) {
            sendSystemMessage(getString(R.string.chat_image_missing_for_send), highlight = false)
            return
        }
        send(V2TIMManager.getMessageManager().createImageMessage(path))
    }

    /**
     * A frozen peer gets nothing: the message is only stored locally and marked, and the frozen tip
     * follows. Otherwise it is shown at once and replaced by the sent message.
     */
    private fun send(message: V2TIMMessage) {
        // For a frozen peer nothing goes to the server; the message is inserted locally and the
        // frozen tip follows.
        if (peerFrozen) {
            V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(
                message, targetUserId, chatUserId,
                InsertMessageCallback(message, false, true, this, false, targetUserId) { showPeerFrozenTip(this) }
            )
            return
        }
        // The local id is kept so the row added now can be found and replaced when the send
        // returns.
        val pendingId = message.msgID
        adapter.addMessage(message)
        scrollToBottom()
        val onceMode = chatAllowMode == 1
        // The single mode-1 message is marked before sending, so a second tap during the send is
        // already blocked by canSendMessage.
        if (onceMode) autoReplyTriggered.set(true)
        V2TIMManager.getMessageManager().sendMessage(
            message, targetUserId, null, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null,
            object : V2TIMValueCallback<V2TIMMessage> {
                override fun onSuccess(result: V2TIMMessage?) {
                    // Replaces the pending row by its id with the server's copy, or with the local
                    // one when the result is null.
                    runOnUiThread(ChatMessageTask(this@C2CChatActivity, pendingId, result ?: message, 0))
                    // Only a mode-1 send reports the chat to the server after success.
                    if (onceMode) lifecycleScope.launch { notifyMarkChatIfOnceModeAfterMessageSent() }
                }

                override fun onError(code: Int, desc: String?) {
                    LogUtils.e(className, "发送消息失败, code:$code, desc:$desc")
                    // A failed mode-1 send frees the single message again so the user can retry.
                    if (onceMode) autoReplyTriggered.set(false)
                    // The row is kept; the list is only redrawn, on the UI thread.
                    runOnUiThread { adapter.notifyDataSetChanged() }
                }
            })
    }

    /** A failed or held-back message is removed, from the list and from the local store. */
    fun deleteMessage(message: V2TIMMessage) {
        V2TIMManager.getMessageManager().deleteMessages(listOf(message), null)
        // Rows are matched by msgID, so every shown copy of that message goes.
        val list = adapter.messages.filter { it.msgID != message.msgID }
        adapter.setData(list)
    }

    /** Adds a local system line (custom message of type "system") to this conversation. */
    fun sendSystemMessage(text: String, isSelf: Boolean = true, highlight: Boolean = true) {
        // The JSON carries type, content and highlight; the adapter tells system lines apart from
        // chat messages by this custom payload.
        val json = JSONObject().put("type", "system").put("content", text).put("highlight", highlight)
        val message = V2TIMManager.getMessageManager().createCustomMessage(json.toString().toByteArray(Charsets.UTF_8))
        // With isSelf false the line is stored as coming from the peer; both tip callers in this
        // file pass false.
        val sender = if (isSelf) chatUserId else targetUserId
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(
            message, targetUserId, sender,
            InsertMessageCallback(message, false, false, this, false, targetUserId) {}
        )
    }

    /** Fetches the newest messages after the last one shown and adds them. */
    fun showNewMessageTips() {
        // The anchor is the last real message; custom lines count only when they carry a positive
        // seq.
        val last = adapter.messages.lastOrNull { it.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM || it.seq > 0 }
        val option = V2TIMMessageListGetOption().apply {
            setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_NEWER_MSG)
            setUserID(targetUserId)
            setCount(PAGE_SIZE)
            setLastMsg(last)
        }
        V2TIMManager.getMessageManager().getHistoryMessageList(option, object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(result: List<V2TIMMessage>?) {
                runOnUiThread {
                    // Messages already shown are dropped by msgID, so a fetch that overlaps the
                    // list adds nothing twice.
                    val known = adapter.messages.map { it.msgID }.toSet()
                    val fresh = result.orEmpty().filter { it.msgID !in known }
                    fresh.forEach { adapter.addMessage(it) }
                    // Any fresh message from the peer counts as a reply: mode 1 becomes 0 and the
                    // single-message mark is cleared.
                    if (fresh.any { !it.isSelf }) {
                        if (chatAllowMode == 1) chatAllowMode = 0
                        autoReplyTriggered.set(false)
                        updateComposerVisibility()
                    }
                    if (fresh.isNotEmpty()) {
                        scrollToBottom()
                        // Images of the new messages are fetched ahead in a coroutine tied to this
                        // screen's lifecycle.
                        lifecycleScope.launch { prefetchHistoryImages(fresh) }
                    }
                    // Called even when nothing new arrived, so the conversation stays read.
                    V2TIMManager.getMessageManager().markC2CMessageAsRead(targetUserId, null)
                }
            }

            override fun onError(code: Int, desc: String?) {
                LogUtils.e(className, "拉取新消息失败, code:$code, desc:$desc")
            }
        })
    }

    fun loadHistoryMessages() {
        loadHistoryMessages(null, null)
    }

    fun loadHistoryMessages(firstMessage: V2TIMMessage?, callback: ((Boolean) -> Unit)?) {
        // A load already running answers false at once, which closes the refresh header without a
        // new request.
        if (isLoadingHistory) {
            callback?.invoke(false)
            return
        }
        // The flag is set before the request and the refresh is switched off, so the pull-down
        // cannot start a second load.
        isLoadingHistory = true
        updateRefreshEnabled()
        val type = V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG
        // A null firstMessage asks for the newest page; a message asks for the page older than it.
        val option = V2TIMMessageListGetOption().apply {
            setGetType(type)
            setUserID(targetUserId)
            setCount(PAGE_SIZE)
            setLastMsg(firstMessage)
        }
        V2TIMManager.getMessageManager().getHistoryMessageList(option, LoadHistoryCallback(firstMessage, this, type) { ok ->
            isLoadingHistory = false
            // Runs when the callback reports back, turning pull-down on again before the caller's
            // own callback.
            updateRefreshEnabled()
            callback?.invoke(ok)
        })
    }

    suspend fun prefetchHistoryImages(messages: List<V2TIMMessage>) {
        schedulePrefetchHistoryChatImages(messages)
    }

    fun subscribeUserStatus() {
        // Subscribes to later status changes, then asks once for the current state, which
        // C2CUserStatusCallback shows.
        V2TIMManager.getInstance().subscribeUserStatus(listOf(targetUserId), null)
        V2TIMManager.getInstance().getUserStatus(listOf(targetUserId), C2CUserStatusCallback(this))
    }

    fun loadDraft() {
        val convId = conversationId ?: return
        // A draft is only restored into an empty input, so text the user already typed is not
        // overwritten.
        if (!binding.etInput.text.isNullOrBlank()) return
        V2TIMManager.getConversationManager().getConversation(convId, object : V2TIMValueCallback<V2TIMConversation> {
            override fun onSuccess(result: V2TIMConversation?) {
                val draft = result?.draftText
                // The input is changed on the UI thread; an empty or missing draft leaves it
                // untouched.
                if (!draft.isNullOrEmpty()) runOnUiThread {
                    binding.etInput.setText(draft)
                    binding.etInput.setSelection(draft.length)
                }
            }

            override fun onError(code: Int, desc: String?) {}
        })
    }

    /** One social heartbeat: a ban end in the future holds the composer back. */
    suspend fun syncSelfChatBanFromHeartbeat() {
        try {
            // The heartbeat result gives the ban end time in seconds.
            when (val result = SelfChatBanHeartbeatCoroutine()) {
                is ApiResult.Success -> {
                    // The end time is stored before the check below, which also reads
                    // hasTimeBalance.
                    UserManager.setTimeBalance(result.result?.banEndTime)
                    val end = result.result?.banEndTime ?: 0L
                    // Compared in seconds: an end of 1000 with the clock at 900 seconds means
                    // banned; a null end counts as 0, never in the future.
                    selfChatBanned = end > System.currentTimeMillis() / 1000 || UserManager.hasTimeBalance()
                }
                is ApiResult.Failure -> LogUtils.e(className, "同步禁言状态失败: ${result.code}, ${result.msg}")
            }
        } catch (e: Exception) {
            LogUtils.e(className, "同步禁言状态异常: ${e.message}")
        }
        // Runs on success, failure and exception alike, so the composer always matches the stored
        // flags.
        updateComposerVisibility()
    }
}

/** Syncs the own chat ban of the chat screen once. */
suspend fun syncSelfBanStatus(activity: C2CChatActivity) {
    // Runs the ban sync continuation for this activity with no input value.
    SyncChatBanContinuation(activity).invoke(null)
}
