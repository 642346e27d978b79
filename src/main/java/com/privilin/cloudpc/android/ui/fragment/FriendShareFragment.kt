/*
 * Lists the members the server says can be added to a group and sends the one the user taps a
 * custom chat message inviting them to that group. newInstance stores the group ID and name in the
 * arguments, and onCreate reads them back. initView then sets up the list and its adapter, and
 * initData starts the request that fills it. A null result, a failure or an exception all leave
 * the list empty. A tap goes through the adapter callback to sendGroupInviteMessage, which sends a
 * JSON payload to that friend and finishes the host activity on success.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GroupMemberItem
import com.privilin.cloudpc.android.network.request.GetAddableMemberListRequest
import com.privilin.cloudpc.android.ui.adapter.GroupMemberAdapter2
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import app.ui.binding.FriendShareBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * 好友分享Fragment
 * 显示可添加到群聊的好友列表
 */
class FriendShareFragment : BaseFragment() {
    private lateinit var mBinding: FriendShareBinding
    private lateinit var adapter: GroupMemberAdapter2
    /**
     * Stays empty when the argument is missing, and that value is still passed to both the member
     * request and the invite payload.
     */
    private var groupId: String = ""
    private var groupName: String? = null

    companion object {
        private const val TAG = "FriendShareFragment"
        private const val ARG_GROUP_ID = "arg_group_id"
        private const val ARG_GROUP_NAME = "arg_group_name"
        
        /**
         * 创建FriendShareFragment实例
         * @param groupId 群组ID
         * @param groupName 群组名称
         * @return FriendShareFragment实例
         */
        fun newInstance(groupId: String, groupName: String?): FriendShareFragment {
            val fragment = FriendShareFragment()
            val args = Bundle().apply {
                putString(ARG_GROUP_ID, groupId)
                putString(ARG_GROUP_NAME, groupName)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun isViewpage2(): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is assigned here and used by initView, so initView depends on the view
        // having been created first.
        mBinding = FriendShareBinding.inflate(inflater, container)
        return mBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The default covers arguments built without this key; newInstance always writes a
            // non-null value.
            groupId = it.getString(ARG_GROUP_ID, "")
            groupName = it.getString(ARG_GROUP_NAME)
        }
    }

    override fun initView() {
        LogUtils.d(TAG, "初始化好友分享Fragment, groupId: $groupId, groupName: $groupName")
        
        // 设置RecyclerView
        val layoutManager = LinearLayoutManager(requireContext())
        mBinding.friendRecyclerView.layoutManager = layoutManager
        
        // 创建适配器
        adapter = GroupMemberAdapter2 { friend ->
            // 好友被点击时，发送群组邀请消息
            sendGroupInviteMessage(friend)
        }
        mBinding.friendRecyclerView.adapter = adapter
    }

    override fun initData() {
        // 加载好友列表
        loadFriendList()
    }

    /**
     * 加载好友列表
     */
    private fun loadFriendList() {
        // lifecycleScope cancels this request when the fragment is destroyed, so a late response
        // cannot reach a dead adapter.
        lifecycleScope.launch {
            try {
                val result = NetworkApiImpl.listAddableMembers(
                    GetAddableMemberListRequest(groupId = groupId)
                )
                
                when (result) {
                    is ApiResult.Success -> {
                        val friends = result.result
                        // A successful response can still carry a null list; it is treated the
                        // same as an empty one so the adapter always gets a list.
                        if (friends != null) {
                            LogUtils.d(TAG, "获取好友列表成功，数量: ${friends.size}")
                            adapter.setData(friends)
                        } else {
                            LogUtils.w(TAG, "好友列表为空")
                            adapter.setData(emptyList())
                        }
                    }
                    is ApiResult.Failure -> {
                        LogUtils.e(TAG, "获取好友列表失败: ${result.code}, ${result.msg}")
                        ToastUtils2.show("获取好友列表失败: ${result.msg}")
                        adapter.setData(emptyList())
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the generic catch below does not swallow it and show
                // an error toast while the fragment is going away.
                throw e
            } catch (e: Exception) {
                LogUtils.e(TAG, "获取好友列表异常: ${e.message}")
                ToastUtils2.show("获取好友列表失败: ${e.message}")
                adapter.setData(emptyList())
            }
        }
    }

    /**
     * 发送群组邀请消息给选中的好友
     */
    private fun sendGroupInviteMessage(friend: GroupMemberItem) {
        try {
            // 创建JSON格式的自定义消息
            val json = JSONObject().apply {
                put("type", "invite_group")
                put("groupId", groupId)
                // A missing name falls back to the default label, so the payload always has a
                // groupName field.
                put("groupName", groupName ?: "群聊")
            }
            val jsonString = json.toString()
            
            // 将JSON字符串转换为字节数组
            val bytes = jsonString.toByteArray(Charsets.UTF_8)
            
            val message = V2TIMManager.getMessageManager().createCustomMessage(bytes)
            
            // 发送消息给好友
            val userID = friend.uid
            
            // The arguments are the friend's uid as receiver, null as group ID so the message goes
            // one-to-one, priority 2, false for online-only, no offline push info, and the result
            // callback.
            V2TIMManager.getMessageManager().sendMessage(
                message,
                userID,
                null,
                2,
                false,
                null,
                object : V2TIMSendCallback<V2TIMMessage> {
                    override fun onSuccess(msg: V2TIMMessage?) {
                        LogUtils.d(TAG, "发送群聊邀请消息成功")
                        ToastUtils2.show("分享成功")
                        // 关闭当前页面
                        activity?.finish()
                    }

                    override fun onError(code: Int, desc: String?) {
                        LogUtils.e(TAG, "发送群聊邀请消息失败, code:$code, desc:$desc")
                        ToastUtils2.show("分享失败: $desc")
                    }
                    
                    override fun onProgress(progress: Int) {
                    }
                }
            )
        } catch (e: Exception) {
            LogUtils.e(TAG, "创建群聊邀请消息失败: ${e.message}")
            ToastUtils2.show("发送失败: ${e.message}")
        }
    }
}
