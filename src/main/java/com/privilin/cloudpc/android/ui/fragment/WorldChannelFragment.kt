/*
 * Shows a chat channel for one IM group, either the world room by default or a room id passed in
 * arguments, with a history list, an input box, a send button and a pop-up list of phrases.
 * onCreateView reads the arguments, initView wires the adapters and listeners, and initData loads
 * history. For the world room it loads from the local ChatMessageStore, and for other rooms it
 * loads cloud history after loginIM. A send goes through V2TIMManager, is stored locally for the
 * world room, and is published as a RoomImInfo on IMManager.eventFlow. Tapping a room in the
 * history records it and asks the view model to check the current room, and the myRoomDetail
 * observer then enters it, possibly through the password dialog.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.dialog.JoinRoomDialog
import com.privilin.cloudpc.android.manager.IMManager
import com.privilin.cloudpc.android.manager.SendMessageCallback
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.IMEvent
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.RoomDetailInfo
import com.privilin.cloudpc.android.network.entity.RoomImInfo
import com.privilin.cloudpc.android.network.request.JoinRoomRequest
import com.privilin.cloudpc.android.ui.PCViewModel
import com.privilin.cloudpc.android.ui.RoomActivity
import com.privilin.cloudpc.android.ui.UserVerifyActivity
import com.privilin.cloudpc.android.ui.adapter.MessagePopAdapter
import com.privilin.cloudpc.android.ui.adapter.RoomHistoryAdapter
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import com.tencent.imsdk.v2.V2TIMValueCallback
import app.ui.binding.WorldChannelFragmentBinding
import app.db.ChatMessageStore
import app.event.HideBottomTabEvent
import app.event.LoginEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.KeyboardUtils

class WorldChannelFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; every companion helper, listener and callback reads it, so none of
     * them may run before onCreateView.
     */
    private lateinit var mBinding: WorldChannelFragmentBinding

    /**
     * Scoped to the activity through ViewModelProvider(requireActivity()), so myRoomDetail,
     * roomMemberList and roomMemberListData are shared with anything else using the same
     * activity's PCViewModel.
     */
    private lateinit var viewModel: PCViewModel

    /**
     * Created in initView; initData and the IM history callbacks replace its items wholesale and
     * call notifyDataSetChanged, so initView has to run before any data load.
     */
    lateinit var messageHistoryAdapter: RoomHistoryAdapter
    /**
     * The room the user tapped, set by joinRoom and read by enterRoom and the myRoomDetail
     * observer, which clears it after each delivery so a join is acted on once.
     */
    private var joinRoomInfo: RoomDetailInfo? = null
    /**
     * Holds the phrases shown in rvMsg; a tapped phrase reaches onMessageClick and is sent like
     * typed text.
     */
    lateinit var messagePopAdapter: MessagePopAdapter
    /**
     * Created once in initView and reused; enterRoom replaces its listener and clears its input
     * and error text before each show.
     */
    private var joinRoomDialog: JoinRoomDialog? = null
    /**
     * Read from arguments; clickSend and initData treat null as "world_chat_room", but an empty
     * string is kept as is.
     */
    var roomId: String? = null
    /**
     * Only true enables the keyboard listener in onResume and onPause; null, as when there are no
     * arguments, behaves like false.
     */
    private var isHandleSoft: Boolean? = null
    /**
     * Updated only when scrolling stops: with 10 items and last visible position 9, 9 >= 9 gives
     * true; with 10 items and last visible 7 it gives false.
     */
    var isAtBottom: Boolean = false

    companion object {
        /**
         * onCreateView reads back the same two keys, so renaming one here has to match there.
         */
        private const val ARG_ROOM_ID = "id"
        private const val ARG_IS_HANDLE_SOFT = "isHandleSoft"

        /**
         * The room id is stored in arguments as "id" and defaults to the world room.
         * isHandleSoft makes onResume and onPause register and unregister the
         * keyboard listener.
         */
        fun newInstance(
            roomId: String = "world_chat_room", isHandleSoft: Boolean = true
        ): WorldChannelFragment {
            val fragment = WorldChannelFragment()
            val args = Bundle()
            args.putString(ARG_ROOM_ID, roomId)
            args.putBoolean(ARG_IS_HANDLE_SOFT, isHandleSoft)
            fragment.arguments = args
            return fragment
        }

        // Entry points of the view listeners and posted tasks (WorldChannelClickListener,
        // WorldChannelTask, FragmentTouchListener, FragmentEditorActionListener, FragmentFocusListener).
        @JvmStatic
        fun onSendButtonTouch(fragment: WorldChannelFragment, v: View, event: MotionEvent): Boolean {
            // Down dims llSend to half alpha, up restores it and sends the trimmed input, and
            // cancel restores it without sending, so sliding off the button aborts the send.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    fragment.mBinding.llSend.alpha = 0.5f
                }

                MotionEvent.ACTION_UP -> {
                    fragment.mBinding.llSend.alpha = 1.0f
                    fragment.clickSend(fragment.mBinding.tvInput.text.toString().trim())
                    v.performClick()
                }

                MotionEvent.ACTION_CANCEL -> {
                    fragment.mBinding.llSend.alpha = 1.0f
                }
            }
            // Every event is consumed, so sending happens here on ACTION_UP; performClick is
            // invoked so the view's own click handling still runs.
            return true
        }

        @JvmStatic
        fun onEditorAction(fragment: WorldChannelFragment, v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            // Done, Go and Send send the raw text and consume the action; any other action returns
            // false so the keyboard's default handling proceeds.
            return when (actionId) {
                EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_SEND -> {
                    fragment.clickSend(v.text.toString())
                    true
                }

                else -> false
            }
        }

        @JvmStatic
        fun onPhrasesToggleClick(fragment: WorldChannelFragment, view: View) {
            // Opens the phrases panel only when rvMsg is GONE; a VISIBLE or INVISIBLE panel is
            // closed.
            fragment.showPhrases(fragment.mBinding.rvMsg.visibility == View.GONE)
        }

        @JvmStatic
        fun onPhrasesAreaClick(fragment: WorldChannelFragment, view: View) {
            // Only ever closes the panel, never opens it.
            if (fragment.mBinding.rvMsg.visibility == View.VISIBLE) {
                fragment.showPhrases(false)
            }
        }

        @JvmStatic
        fun onInputFocusChanged(fragment: WorldChannelFragment, v: View, hasFocus: Boolean) {
            // The scroll is posted only when focus is gained and there is at least one message.
            if (hasFocus && fragment.messageHistoryAdapter.itemCount > 0) {
                // 延迟滚动，确保键盘已经完全弹起
                fragment.mBinding.recyclerView.postDelayed(WorldChannelTask(fragment, 1), 100)
            }
        }

        @JvmStatic
        fun onReportClick(fragment: WorldChannelFragment, view: View) {
            // Reporting here only shows the report_tips toast; nothing is sent.
            ToastUtils2.show(fragment.getString(R.string.report_tips))
        }

        @JvmStatic
        fun scrollToLatestMessage(fragment: WorldChannelFragment) {
            // Guards the empty list; with 12 items it smooth-scrolls to position 11.
            if (fragment.messageHistoryAdapter.itemCount > 0) {
                fragment.mBinding.recyclerView.smoothScrollToPosition(fragment.messageHistoryAdapter.itemCount - 1)
            }
        }

        @JvmStatic
        fun scrollToBottomDelayed(fragment: WorldChannelFragment) {
            fragment.mBinding.recyclerView.smoothScrollToPosition(fragment.messageHistoryAdapter.itemCount - 1)
        }
    }


    /**
     * A tapped phrase is sent as a message at once and the panel is closed.
     */
    var onMessageClick: MessagePopAdapter.MessageClickListener = object : MessagePopAdapter.MessageClickListener {
        override fun itemClick(msg: String) {
            clickSend(msg)
            showPhrases(false)
        }
    }

    var onRoomItemClickListener: RoomHistoryAdapter.OnItemClickListener2 = object :
        RoomHistoryAdapter.OnItemClickListener2 {

        override fun itemClick(room: RoomDetailInfo) {
            // Status 0 shows game_maintenance and status 2 shows xiajia_tip, and both stop here;
            // any other status goes to joinRoom, which still ignores full rooms.
            if (room.computerStatus == 0) {
                ToastUtils2.show(StringUtils.getString(R.string.game_maintenance))
                return
            }
            if (room.computerStatus == 2) {
                ToastUtils2.show(StringUtils.getString(R.string.xiajia_tip))
                return
            }
            joinRoom(room)
        }
    }

    /**
     * Text that passes the empty check always ends with the input cleared and a scroll posted,
     * whether it was sent, ignored as blank or refused.
     */
    private fun clickSend(text: String) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        val imManager = IMManager.getInstance()
        // The same resolved id is used for the SDK send, the local store insert and the event code
        // below.
        val currentRoomId = this.roomId ?: "world_chat_room"

        // Whitespace-only text such as "   " passes TextUtils.isEmpty but is caught here, so it is
        // logged and not sent.
        if (text.isBlank()) {
            LogUtils.w("IMManager", "尝试发送空消息，已忽略")
        } else if (UserManager.hasTimeBalance()) {
            // 检查用户是否被封禁
            ToastUtils2.show("聊天功能暂不可用")
            LogUtils.d("IMManager", "用户被封禁，不能发送消息")
        } else {
            // 发送消息
            V2TIMManager.getInstance().sendGroupTextMessage(
                text,
                currentRoomId,
                V2TIMMessage.V2TIM_PRIORITY_NORMAL,
                SendMessageCallback(currentRoomId, imManager)
            )

            // 插入消息到卡片管理器
            val chatMessage = ChatMessageStore.ChatMessage(
                currentRoomId,
                currentRoomId,
                0,
                text,
                null,
                UserManager.getUserInfo()!!.saasUid.toString(),
                UserManager.getUserInfo()!!.nickName,
                UserManager.getUserInfo()!!.headImgUrl
            )

            // Only world room messages are stored locally; other rooms reload their history from
            // the IM cloud in loadRoomChatHistoryFromIM.
            if ("world_chat_room" == currentRoomId) {
                (imManager.cardManager).insertMessage(chatMessage)
            }
            // Built and published without waiting for SendMessageCallback, so eventFlow consumers
            // see the message before the SDK reports the outcome.
            val roomImInfo = RoomImInfo(
                UserManager.getUserInfo()!!.headImgUrl,
                UserManager.getUserInfo()!!.nickName,
                UserManager.getUserInfo()!!.saasUid,
                chatMessage
            )

            // 判断当前房间类型并设置事件代码
            roomImInfo.code = if ("world_chat_room" == currentRoomId) {
                // The code lets eventFlow consumers tell a world room message from a normal room
                // message.
                IMEvent.WORLD_ROOM.code
            } else {
                IMEvent.NORMAL_ROOM.code
            }
            imManager.eventFlow.value = roomImInfo
        }

        // Clearing the text fires the TextWatcher with an empty sequence, which calls
        // setSendStatus(false) and disables the send button again.
        mBinding.tvInput.setText(null)
        onKeyboardVisible()
    }

    /**
     * Does nothing when no room is pending. A room with an empty password is joined directly, and
     * any other room opens the password dialog whose confirm passes the typed password along.
     */
    private fun enterRoom() {
        joinRoomInfo?.apply {
            // 加入无密码房间
            if (TextUtils.isEmpty(password)) {
                joinRoomWorld(this, null)
                // 加入密码房
            } else {
                // The listener is replaced on every call so confirm always refers to the room now
                // pending; this@apply is that RoomDetailInfo.
                joinRoomDialog?.listener = object : JoinRoomDialog.JoinRoomListener {
                    override fun OnClickConfirm(pwd: String?) {
                        joinRoomWorld(this@apply, pwd)
                    }

                    // Cancel only hides the loading indicator; joinRoomInfo is already cleared by
                    // the observer.
                    override fun OnClickCancel() {
                        (requireActivity() as BaseActivity<*>).dismissLoading()
                    }
                }
                joinRoomDialog?.pwdInput?.setText("")
                joinRoomDialog?.errorView?.text = ""
                joinRoomDialog?.show()
            }
        }
    }

    /**
     * Loading is dismissed first, and the join request is issued only inside the block passed to
     * ConfigUtil2.userVerifyCheck.
     */
    private fun joinRoomWorld(info: RoomDetailInfo, pwd: String?) {
        (requireActivity() as BaseActivity<*>).dismissLoading()
        // 验证用户身份
        ConfigUtil2.userVerifyCheck {
            lifecycleScope.launch {
                // Runs in the fragment's lifecycleScope, so the request is cancelled when the
                // fragment is destroyed; pwd is null for rooms without a password.
                val result = mRepository.joinSameScreenRoom(JoinRoomRequest(info.id, pwd))
                when (result) {
                    is ApiResult.Success -> {
                        (requireActivity() as BaseActivity<*>).dismissLoading()
                        // On success the room screen opens with the room id and the password
                        // dialog is dismissed.
                        RoomActivity.start(requireActivity(), info.id)
                        joinRoomDialog?.dismiss()
                    }

                    is ApiResult.Failure -> {
                        (requireActivity() as BaseActivity<*>).dismissLoading()
                        // A 403 failure sends the user to UserVerifyActivity with KEY_SOURCE 0 and
                        // from "PC" instead of showing the error.
                        if (result.code == 403) {
                            val intent = Intent(requireActivity(), UserVerifyActivity::class.java)
                            intent.putExtra("KEY_SOURCE", 0)
                            intent.putExtra("from", "PC")
                            startActivity(intent)
                        } else if (result.code == 400110001 || result.code == 40021002 || result.code == 40021004 || result.code == 40021005 || result.code == 40021006 || result.code == 40021007) {
                            // These listed codes show the underage dialog, preferring the server
                            // message and falling back to anti_addition_tips when msg is null.
                            val errorMessage = StringUtils.getString(R.string.anti_addition_tips)
                            // 处理防沉迷限制
                            DialogManager.showUnderageDialog(
                                requireActivity(), result.msg ?: errorMessage, result.code.toLong()
                            ) {

                            }
                        } else {
                            // For any other failure, password rooms keep the dialog open with the
                            // message and an error background on the input so the user can retry,
                            // while open rooms close it and toast the message.
                            val message = result.msg
                            if (!TextUtils.isEmpty(info.password)) {
                                joinRoomDialog?.errorView?.text = message
                                joinRoomDialog?.pwdInput?.setBackgroundResource(R.drawable.bg_join_room_input_pwd_error)
                            } else {
                                joinRoomDialog?.dismiss()
                                ToastUtils2.show(message)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects IMManager.stateFlow through IMEventCollector until lifecycleScope is cancelled;
     * initView starts it.
     */
    private fun addIMListener() {
        lifecycleScope.launch {
            IMManager.getInstance().stateFlow.collect(IMEventCollector(this@WorldChannelFragment))
        }
    }

    /**
     * Shows llEmpty when the items are null or empty and hides it otherwise; every reload path
     * calls it after replacing the items.
     */
    fun hideEmpty() {
        if (messageHistoryAdapter.items == null || messageHistoryAdapter.items!!.isEmpty()) {
            mBinding.llEmpty.visibility = View.VISIBLE
        } else {
            mBinding.llEmpty.visibility = View.GONE
        }
    }

    /**
     * Runs from BaseFragment and again on every LoginEvent, each time replacing the history,
     * reporting CHATWORLD_EX and possibly fetching phrases.
     */
    override fun initData() {
        // 未指定roomId时使用世界聊天的roomId
        val currentRoomId = roomId ?: "world_chat_room"

        // Only a non-empty id other than the world room takes the cloud path; an empty string id
        // falls to the local path and queries the store with "".
        if (!TextUtils.isEmpty(roomId) && roomId != "world_chat_room") {
            // History is requested only after IM login succeeds, and a failed login leaves an
            // empty list with the empty state shown.
            IMManager.getInstance().loginIM({ loadRoomChatHistoryFromIM(currentRoomId) }, { _, _ ->
                messageHistoryAdapter.items = ArrayList()
                messageHistoryAdapter.notifyDataSetChanged()
                hideEmpty()
            })
        } else {
            // 从本地消息存储加载当前群组的消息
            val imManager = IMManager.getInstance()
            var messages: List<ChatMessageStore.ChatMessage>
            try {
                // A failing store query is logged and treated as no messages, so the empty state
                // is shown instead of an exception.
                messages = (imManager.cardManager).queryMessages(
                    200,
                    1,
                    0L,
                    currentRoomId
                )
            } catch (exception: Exception) {
                LogUtils.e("IMManager", "获取群组消息异常: ${exception.message}")
                messages = emptyList()
            }

            // 加载最新的消息到历史记录适配器
            messageHistoryAdapter.items = messages.toMutableList()
            messageHistoryAdapter.notifyDataSetChanged()
            // Stored messages are shown before loginIM is called, so world history does not wait
            // for login.
            scrollHistoryToBottomIfNeeded()
            hideEmpty()
            IMManager.getInstance().loginIM(null, null)
        }
        // The from field is set on CHATWORLD_EX just before reporting, and onVisible does the
        // same, so both paths report with the same source.
        val chatworldEx = ReportEvent.CHATWORLD_EX
        chatworldEx.from = "PC->Groupgame_worldchat"
        EventReporter.reportWithParams(chatworldEx, null)
        // Phrases are fetched only while roomMemberListData has no value, so later initData calls
        // from LoginEvent do not refetch them.
        if (viewModel.roomMemberListData.value == null) {
            viewModel.getPhrasesData()
        }
    }

    /**
     * 从IM平台加载历史消息
     */
    private fun loadRoomChatHistoryFromIM(groupId: String) {
        // 创建查询选项
        val option = V2TIMMessageListGetOption().apply {
            getType = V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG // 获取云端更早的消息
            lastMsg = null // 开始查询的消息，null表示从最新开始
            count = 200 // 查询消息条数
            setGroupID(groupId) // 设置群组ID
        }

        // 调用IM SDK获取消息
        V2TIMManager.getMessageManager()
            .getHistoryMessageList(option, object : V2TIMValueCallback<List<V2TIMMessage>> {
                // Non-text messages are dropped, and own messages use the local saasUid when user
                // info exists. Seconds become milliseconds, so a timestamp of 1000 becomes
                // 1000000. A null list gives an empty history.
                override fun onSuccess(msgs: List<V2TIMMessage>?) {
                    var sortedMessages = if (msgs != null) {
                        // 过滤文本消息并转换为ChatMessage对象
                        val textMessages = msgs.filter {
                            it.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT // 只处理文本消息
                        }

                        val chatMessages = mutableListOf<ChatMessageStore.ChatMessage>()
                        textMessages.forEach { msg ->
                            // 处理自己发送的消息
                            val senderImUid = if (msg.isSelf) {
                                UserManager.getUserInfo()?.saasUid ?: msg.sender
                            } else {
                                msg.sender
                            }

                            chatMessages.add(
                                ChatMessageStore.ChatMessage(
                                    groupId,
                                    groupId,
                                    0,
                                    msg.textElem?.text,
                                    "",
                                    senderImUid,
                                    msg.nickName,
                                    msg.faceUrl, // headUrl
                                    msg.timestamp * 1000 // 转换为毫秒
                                )
                            )
                        }

                        // 按时间戳从小到大排序
                        chatMessages.sortedBy { it.createTime }
                    } else {
                        emptyList()
                    }

                    messageHistoryAdapter.items = sortedMessages.toMutableList()
                    messageHistoryAdapter.notifyDataSetChanged()
                    scrollHistoryToBottomIfNeeded()
                    hideEmpty()
                }

                // A failed fetch is not retried; the list is emptied and the empty state shown.
                override fun onError(code: Int, desc: String?) {
                    LogUtils.e("loadRoomChatHistoryFromIM failed, code:$code, desc:$desc")
                    // 显示空状态
                    messageHistoryAdapter.items = ArrayList()
                    messageHistoryAdapter.notifyDataSetChanged()
                    hideEmpty()
                }
            })
    }

    private fun observerData() {
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        // Resize mode shrinks the window for the keyboard so the input row stays above it.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        // 初始化input响应


        mBinding.tvInput.isFocusableInTouchMode = true
        mBinding.tvInput.isFocusable = true

        // Open DialogManager dialogs are closed before the fragment's own JoinRoomDialog is
        // created.
        DialogManager.dismissAll()
        joinRoomDialog = JoinRoomDialog(requireActivity())

        // 初始化历史消息列表适配器
        messageHistoryAdapter = RoomHistoryAdapter(requireActivity())
        val manager = LinearLayoutManager(requireActivity())
        mBinding.recyclerView.layoutManager = manager
        mBinding.recyclerView.adapter = messageHistoryAdapter
        // History items are room entries; their clicks go to onRoomItemClickListener.
        messageHistoryAdapter.listener = onRoomItemClickListener

        // 添加滚动监听器来检测用户是否滚动到底部
        mBinding.recyclerView.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
                // Checked only on idle so isAtBottom reflects where scrolling ended, not
                // intermediate positions.
                if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                    val totalItemCount = layoutManager.itemCount

                    // 判断是否滚动到底部
                    isAtBottom = lastVisiblePosition >= totalItemCount - 1
                }
            }
        })
        addIMListener()

        setupInputListener()

        // Send starts disabled; the TextWatcher enables it once the input has any character,
        // spaces included.
        setSendStatus(false)

        // 点击发送按钮
        mBinding.llSend.setOnTouchListener(FragmentTouchListener(this, 2))

        // input内容变化监听
        mBinding.tvInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    setSendStatus(it.isNotEmpty())
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // One line or none gives 60dp, or 85dp on a pad; two or more lines give 76dp, or
                // 104dp on a pad. Reassigning layoutParams applies the new height.
                val layoutParams = mBinding.llInput.layoutParams
                if (mBinding.tvInput.lineCount <= 1) {
                    layoutParams.height = if (AppDeviceUtils.isPad) {
                        SizeUtils.dp2px(85f)
                    } else {
                        SizeUtils.dp2px(60f)
                    }
                } else {
                    layoutParams.height = if (AppDeviceUtils.isPad) {
                        SizeUtils.dp2px(104f)
                    } else {
                        SizeUtils.dp2px(76f)
                    }
                }
                mBinding.llInput.layoutParams = layoutParams
            }
        })

        // 监听发送按键
        mBinding.tvInput.setOnEditorActionListener(FragmentEditorActionListener(this, 1))

        // Null or empty phrase lists are ignored, so phrases shown earlier stay in place.
        viewModel.roomMemberList.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                messagePopAdapter.items = it
                messagePopAdapter.notifyDataSetChanged()
            }
        }

        mBinding.btnPhrases.setOnClickListener(WorldChannelClickListener(this, 1))

        mBinding.rvMsg.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        messagePopAdapter = MessagePopAdapter(requireActivity())
        messagePopAdapter.listener = onMessageClick
        mBinding.rvMsg.adapter = messagePopAdapter

        mBinding.tvInput.setOnClickListener(WorldChannelClickListener(this, 2))

        // 点击历史消息加入房间
        viewModel.myRoomDetail.observe(viewLifecycleOwner) {
            // 该房间为空闲房间时
            if (it == null) {
                // A null room detail means no current room, so the pending room is entered;
                // enterRoom does nothing when no join is pending.
                enterRoom()
                // 已存在房间 ，可能是历史房间
            } else {
                (requireActivity() as BaseActivity<*>).dismissLoading()
                // Returning here skips the reset below, which is harmless because joinRoomInfo is
                // already null.
                if (joinRoomInfo == null) {
                    return@observe
                }
                // A different current room blocks the join with a toast; the same room just
                // reopens RoomActivity for it.
                if (it.id != joinRoomInfo?.id) {
                    ToastUtils2.show("已经加入其他房间, 请先退出")
                } else {
                    joinRoomInfo?.let { it1 ->
                        RoomActivity.start(
                            requireActivity(), it1.id
                        )
                    }
                }
            }
            // The pending join is used once, so a redelivered or later result does not repeat it.
            joinRoomInfo = null
        }
    }

    private fun setupInputListener() {

        // 添加输入框焦点改变监听器，实现键盘弹起时滚动到底部
        mBinding.tvInput.setOnFocusChangeListener(FragmentFocusListener(this, 1))

        // btnReport is nullable in the binding, so the listener is set only when that view exists.
        mBinding.btnReport?.setOnClickListener(WorldChannelClickListener(this, 0))
    }

    override fun isViewpage2(): Boolean {
        return true
    }

    /**
     * Full rooms are ignored silently. Otherwise the room is stored as pending, loading is shown,
     * and checkCurrentRoom's result arrives through the myRoomDetail observer in initView.
     */
    fun joinRoom(info: RoomDetailInfo) {

        // 房间满了点击无效
        if (info.isFull) {
            return
        }

        joinRoomInfo = info
        (requireActivity() as BaseActivity<*>).showLoading("")
        viewModel.checkCurrentRoom()
    }

    /**
     * Delivered on the main thread and only between onStart and onStop, while the fragment is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(info: LoginEvent) {
        initData()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Created here rather than in initView so the view model exists before BaseFragment runs
        // initView and initData.
        viewModel = ViewModelProvider(requireActivity())[PCViewModel::class.java]
        mBinding = WorldChannelFragmentBinding.inflate(inflater, container)
        // Arguments are read each time the view is created; without arguments both fields stay
        // null.
        roomId = arguments?.getString(ARG_ROOM_ID)
        isHandleSoft = arguments?.getBoolean(ARG_IS_HANDLE_SOFT)
        return mBinding.root
    }

    /**
     * Paired with onResume: when isHandleSoft is true, the tab bar event with true is posted and
     * the keyboard listener removed, so a paused fragment stops reacting to the keyboard.
     */
    override fun onPause() {
        super.onPause()
        // 房间聊天暂停键盘交互
        if (isHandleSoft == true) {
            EventBus.getDefault().post(HideBottomTabEvent(true))
            KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().window)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isHandleSoft == true) {
            setupKeyboardBehavior()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observerData()
        super.onViewCreated(view, savedInstanceState)
    }


    /**
     * The 10 ms delay lets the layout settle after the input is cleared before the posted task
     * runs.
     */
    fun onKeyboardVisible() {
        // 延迟滚动，确保布局已经更新
        mBinding.recyclerView.postDelayed(WorldChannelTask(this, 0), 10)
    }

    /**
     * 历史消息列表默认滚动到底部：列表超过5条时自动滚动到最新一条
     */
    private fun scrollHistoryToBottomIfNeeded() {
        // More than five items scroll instantly to the last one: 5 items stay put, while 6 items
        // jump to position 5.
        val items = messageHistoryAdapter.items
        if (items != null && items.size > 5) {
            mBinding.recyclerView.scrollToPosition(messageHistoryAdapter.itemCount - 1)
        }
    }

    /**
     * Reports CHATWORLD_EX every time the fragment becomes visible, in addition to the report in
     * initData.
     */
    override fun onVisible() {
        super.onVisible()
        val chatworldEx = ReportEvent.CHATWORLD_EX
        chatworldEx.from = "PC->Groupgame_worldchat"
        EventReporter.reportWithParams(chatworldEx, null)
    }

    /**
     * A keyboard height above zero posts HideBottomTabEvent(false), and zero posts
     * HideBottomTabEvent(true); onPause removes this listener.
     */
    private fun setupKeyboardBehavior() {
        KeyboardUtils.registerSoftInputChangedListener(
            requireActivity().window
        ) { height: Int ->
            if (height > 0) {
                // 隐藏底部导航栏
                EventBus.getDefault().post(HideBottomTabEvent(false))
            } else {
                // 软键盘收起：
                EventBus.getDefault().post(HideBottomTabEvent(true))
            }
        }
    }

    /**
     * Enables or disables both llSend and ivSend, and switches the label between white and the
     * color_ffffff_40 resource.
     */
    fun setSendStatus(show: Boolean) {
        mBinding.llSend.isEnabled = show
        mBinding.ivSend.isEnabled = show
        val color = if (show) {
            ColorUtils.getColor(R.color.white)
        } else {
            ColorUtils.getColor(R.color.color_ffffff_40)
        }
        mBinding.tvSend.setTextColor(color)
    }

    /**
     * Visibility of rvMsg and the selected state of btnOpen and btnOpenIndex always change
     * together, so the toggle indicators follow the panel.
     */
    fun showPhrases(show: Boolean) {
        mBinding.rvMsg.visibility = if (show) View.VISIBLE else View.GONE
        mBinding.btnOpen.isSelected = show
        mBinding.btnOpenIndex.isSelected = show
    }
}
