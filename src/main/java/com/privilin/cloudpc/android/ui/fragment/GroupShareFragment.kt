/*
 * Lets the user share the current group into another group they have joined. onCreate reads the
 * source group id and name from the arguments written by newInstance. initView builds the list and
 * its adapter, and initData loads the joined groups from the IM SDK, leaving out the source group.
 * Tapping a row sends a custom JSON invite message to that group and finishes the host activity
 * once the send succeeds. The adapter is created in initView and used by the loadGroupList
 * callbacks, so initView has to run before the group list result arrives.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.ui.adapter.GroupInfoAdapter
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMValueCallback
import org.json.JSONObject
import app.ui.binding.GroupShareFragmentBinding
import com.privilin.cloudpc.android.utils.ToastUtils2

class GroupShareFragment : BaseFragment() {

    private lateinit var mBinding: GroupShareFragmentBinding
    private lateinit var adapter: GroupInfoAdapter
    private var groupId: String = ""
    private var groupName: String? = null

    companion object {
        private const val TAG = "GroupShareFragment"
        private const val ARG_GROUP_ID = "arg_group_id"
        private const val ARG_GROUP_NAME = "arg_group_name"

        /**
         * Puts the values in arguments rather than fields so they survive the fragment being
         * recreated; groupName may be null.
         */
        fun newInstance(groupId: String, groupName: String?) = GroupShareFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_GROUP_ID, groupId)
                putString(ARG_GROUP_NAME, groupName)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing id becomes the default given here, and groupName stays null when absent.
            groupId = it.getString(ARG_GROUP_ID, "")
            groupName = it.getString(ARG_GROUP_NAME)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        GroupShareFragmentBinding.inflate(inflater, container).also { mBinding = it }.root

    override fun initData() {
        loadGroupList()
    }

    override fun initView() {
        LogUtils.d(TAG, "初始化群组分享Fragment, groupId: $groupId, groupName: $groupName")
        
        // 初始化RecyclerView
        mBinding.groupList.layoutManager = LinearLayoutManager(requireContext())
        adapter = GroupInfoAdapter { groupInfo ->
            sendGroupInviteMessage(groupInfo)
        }
        mBinding.groupList.adapter = adapter
    }

    private fun loadGroupList() {
        // 获取已加入的群聊列表
        V2TIMManager.getGroupManager().getJoinedGroupList(object : V2TIMValueCallback<List<V2TIMGroupInfo>> {
            override fun onSuccess(result: List<V2TIMGroupInfo>?) {
                // Null and empty results both show the empty list.
                if (result.isNullOrEmpty()) {
                    LogUtils.d(TAG, "没有已加入的群聊")
                    adapter.setData(emptyList())
                    return
                }
                
                LogUtils.d(TAG, "获取到 ${result.size} 个已加入的群聊")
                // 过滤掉当前群聊
                val filteredList = result.filter { it.groupID != groupId }
                adapter.setData(filteredList)
            }

            override fun onError(code: Int, desc: String?) {
                LogUtils.e(TAG, "获取群聊列表失败, code:$code, desc:$desc")
                ToastUtils2.show("获取群聊列表失败: $desc")
                // A failed load still clears the list, so stale rows are not left on screen.
                adapter.setData(emptyList()) // 清空列表显示空状态
            }
        })
    }

    private fun sendGroupInviteMessage(targetGroupInfo: V2TIMGroupInfo) {
        try {
            // A row with a null groupID is treated as empty and rejected before any message is
            // built.
            val targetGroupId = targetGroupInfo.groupID ?: ""
            if (targetGroupId.isEmpty()) {
                LogUtils.e(TAG, "目标群聊ID为空")
                ToastUtils2.show("无法发送消息")
                return
            }

            // Falls back to the fixed label when no name was passed in.
            val displayGroupName = groupName ?: "群聊"

            // 创建自定义消息
            val customData = JSONObject().apply {
                // The payload describes the source group, not the target: type invite_group plus
                // groupId and groupName, serialized to a JSON string.
                put("type", "invite_group")
                put("groupId", groupId)
                put("groupName", displayGroupName)
            }.toString()

            // 创建消息
            val customMessage = V2TIMManager.getMessageManager().createCustomMessage(
                customData.toByteArray()
            )

            // 发送消息
            V2TIMManager.getMessageManager().sendMessage(
                customMessage,
                null, // receiver
                targetGroupId, // groupID
                2, // priority
                false, // onlineUserOnly
                null, // offlinePushInfo
                object : V2TIMSendCallback<V2TIMMessage> {
                    override fun onSuccess(msg: V2TIMMessage?) {
                        LogUtils.d(TAG, "发送群聊邀请消息成功")
                        ToastUtils2.show("分享成功")
                        // Success finishes the whole host activity; if the callback arrives after
                        // the fragment has detached, activity is null and nothing closes.
                        activity?.finish()
                    }

                    override fun onError(code: Int, desc: String?) {
                        LogUtils.e(TAG, "发送群聊邀请消息失败, code:$code, desc:$desc")
                        // On failure the screen stays open, so another group can be picked.
                        ToastUtils2.show("分享失败: $desc")
                    }

                    override fun onProgress(progress: Int) {
                    }
                })

        } catch (e: Exception) {
            // Catches only failures thrown while building or handing off the message; send errors
            // arrive in onError instead.
            LogUtils.e(TAG, "创建群聊邀请消息失败: ${e.message}")
            ToastUtils2.show("发送失败: ${e.message}")
        }
    }

    override fun isViewpage2() = false
}
