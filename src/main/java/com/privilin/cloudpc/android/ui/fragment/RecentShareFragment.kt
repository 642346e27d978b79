/*
 * Lists recent one-to-one IM conversations and, when one is tapped, sends that user a custom
 * group-invite message built from the group id and name passed in the arguments. newInstance
 * stores the arguments and onCreate reads them back. initView builds the list and its click
 * handler, and initData starts an asynchronous fetch whose callback fills the adapter. A
 * successful send closes the hosting activity, and failures are logged and toasted.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.ui.adapter.ConversationAdapter2
import com.privilin.cloudpc.android.utils.FriendUtils
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListFilter
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMValueCallback
import app.ui.binding.FragmentRecentShareBinding
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * 最近转发人员列表Fragment
 * 用于展示最近的聊天用户列表
 */
class RecentShareFragment : BaseFragment() {

    private lateinit var mBinding: FragmentRecentShareBinding

    /**
     * Assigned in initView. The conversation callbacks use it, so initView has to have run before
     * any of them fires.
     */
    private lateinit var adapter: ConversationAdapter2

    /**
     * Falls back to an empty string when the argument is missing. groupName stays null and is
     * replaced by a fallback at send time.
     */
    private var groupId: String = ""
    private var groupName: String? = null

    override fun isViewpage2(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentRecentShareBinding.inflate(inflater, container)
        return mBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            groupId = it.getString(ARG_GROUP_ID, "")
            groupName = it.getString(ARG_GROUP_NAME)
        }
    }

    override fun initView() {
        LogUtils.d(TAG, "初始化最近分享Fragment, groupId: $groupId, groupName: $groupName")

        mBinding.rvRecentList.layoutManager = LinearLayoutManager(requireContext())
        adapter = ConversationAdapter2 { conversation ->
            val context = requireContext()
            // Conversations without a c2c_ prefix, including a null ID, go straight to
            // sendGroupInviteMessage. A c2c_ conversation is sent only when
            // FriendUtils.warnIfDeregistered returns false.
            val conversationID = conversation.conversationID
            // 非单聊会话直接发送；单聊会话先检查对方状态
            if (conversationID == null || !conversationID.startsWith("c2c_") ||
                !FriendUtils.warnIfDeregistered(context, conversation.showName, conversation.faceUrl)
            ) {
                sendGroupInviteMessage(conversation)
            }
        }
        mBinding.rvRecentList.adapter = adapter
    }

    /**
     * Only starts the fetch; the list is filled later from the callback.
     */
    override fun initData() {
        loadConversations()
    }

    /**
     * 加载腾讯IM会话列表
     * 
     * 通过V2TIMConversationManager.getConversationListByFilter获取会话，
     * 然后在回调中处理结果并更新UI。
     */
    private fun loadConversations() {
        // 创建会话拉取过滤器
        val filter = V2TIMConversationListFilter()
        
        // 使用V2TIM API获取会话列表，在回调中处理结果
        V2TIMManager.getConversationManager().getConversationListByFilter(
            filter,
            0L,   // 起始序列号（从头开始）
            50,   // 每页数量
            object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onError(code: Int, desc: String?) {
                    LogUtils.e(TAG, "获取会话列表失败, code:${code}, desc:${desc}")
                    // Any SDK error clears the list rather than keeping earlier rows.
                    adapter.setData(emptyList())
                }

                override fun onSuccess(result: V2TIMConversationResult?) {
                    result?.let { r ->
                        if (r.conversationList.isNullOrEmpty()) {
                            // A null or empty conversation list shows an empty adapter and stops
                            // here.
                            LogUtils.d(TAG, "没有会话")
                            adapter.setData(emptyList())
                            return
                        }

                        // Only the first page is fetched, starting at sequence 0 with at most 50
                        // entries, and group conversations are then filtered out. For example, 50
                        // fetched conversations that include 12 groups leave 38 rows.
                        LogUtils.d(TAG, "拉取到 ${r.conversationList.size} 个会话")
                        
                        // 过滤出单聊会话
                        val conversations = r.conversationList.filter { conversation ->
                            conversation.type == V2TIMConversation.V2TIM_C2C
                        }
                        
                        adapter.setData(conversations)
                    } ?: run {
                        // A null result is treated like an empty list.
                        LogUtils.w(TAG, "拉取会话列表返回结果为空")
                        adapter.setData(emptyList())
                    }
                }
            }
        )
    }

    /**
     * 发送群聊邀请消息给最近会话的用户
     * 
     * @param conversation 目标会话
     */
    private fun sendGroupInviteMessage(conversation: V2TIMConversation) {
        // The try covers building and handing off the message. Exceptions inside the later send
        // callbacks are not caught here.
        try {
            // 从会话ID中提取用户ID（格式为 "c2c_userId"）
            val userId = (conversation.conversationID ?: "").let { convId ->
                if (convId.startsWith("c2c_")) {
                    // For c2c_abc the receiver becomes abc, with the four-character prefix
                    // dropped.
                    convId.substring(4) // 去掉 "c2c_" 前缀
                } else {
                    // A null ID becomes an empty string and lands here too. The return leaves
                    // sendGroupInviteMessage, since let is inline.
                    LogUtils.e(TAG, "无法从会话ID中提取用户ID: $convId")
                    ToastUtils2.show("无法发送消息")
                    return
                }
            }

            val displayName = groupName ?: "群聊"

            // 构造群聊邀请消息
            val inviteMsg = org.json.JSONObject().apply {
                // The payload is a JSON object holding type invite_group, the group id, and the
                // group name (or 群聊 when none was given). It is sent as the UTF-8 bytes of its
                // string form.
                put("type", "invite_group")
                put("groupId", groupId)
                put("groupName", displayName)
            }

            // 创建自定义消息
            val timMsg = V2TIMManager.getMessageManager().createCustomMessage(
                inviteMsg.toString().toByteArray()
            )

            // 发送消息
            V2TIMManager.getMessageManager().sendMessage(
                timMsg,                                    // 消息对象
                userId,                                    // 接收者ID
                null,                                      // 群聊ID（单聊为null）
                V2TIMMessage.V2TIM_PRIORITY_NORMAL,       // 消息优先级
                false,
                null,                                      // 离线推送信息
                object : V2TIMSendCallback<V2TIMMessage> {
                    override fun onError(code: Int, desc: String?) {
                        LogUtils.e(TAG, "发送群聊邀请消息失败, code:$code, desc:$desc")
                        // On failure the page stays open, so another conversation can be chosen.
                        ToastUtils2.show("分享失败: $desc")
                    }

                    override fun onProgress(progress: Int) {
                    }

                    override fun onSuccess(message: V2TIMMessage?) {
                        LogUtils.d(TAG, "发送群聊邀请消息成功")
                        // Finishing is skipped when the fragment is no longer attached to an
                        // activity.
                        ToastUtils2.show("分享成功")
                        // 关闭当前页面
                        activity?.finish()
                    }
                }
            )

        } catch (e: Exception) {
            LogUtils.e(TAG, "创建群聊邀请消息失败: ${e.message}")
            ToastUtils2.show("发送失败: ${e.message}")
        }
    }

    companion object {
        private const val TAG = "RecentShareFragment"
        /**
         * These keys link newInstance to onCreate, so both sides must use the same names.
         */
        private const val ARG_GROUP_ID = "arg_group_id"
        private const val ARG_GROUP_NAME = "arg_group_name"

        /**
         * 创建RecentShareFragment实例
         * @param groupId 群ID
         * @param groupName 群名称
         * @return RecentShareFragment实例
         */
        fun newInstance(groupId: String, groupName: String?): RecentShareFragment {
            val fragment = RecentShareFragment()
            val args = Bundle().apply {
                putString(ARG_GROUP_ID, groupId)
                putString(ARG_GROUP_NAME, groupName)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
