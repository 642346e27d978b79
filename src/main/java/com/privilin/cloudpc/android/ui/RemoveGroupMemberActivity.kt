/*
 * Lets the user pick members of one group and remove them through the Tencent IM group manager.
 * onCreate reads the group ID and sets up the member list, the selected-avatar strip, the search
 * box and the remove button. It then loads every member page by page into memberList, leaving out
 * the logged-in user. The search box filters memberList into the adapter, and the adapter holds
 * the checked state that the remove button and its label read. A remove click sends the adapter's
 * checked IDs in one kick request and handles each per-member result.
 */
package com.privilin.cloudpc.android.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivityRemoveGroupMemberBinding
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.entity.GroupMemberItem
import com.privilin.cloudpc.android.ui.adapter.GroupMemberAdapter
import com.privilin.cloudpc.android.ui.adapter.SelectedAvatarAdapter
import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * 移除成员页面
 */
class RemoveGroupMemberActivity : BaseActivity<ViewBinding>() {

    /**
     * Comes from the "extra_group_id" extra. An empty value makes onCreate finish before anything
     * else is set up.
     */
    var groupId = ""

    /**
     * Holds every loaded member except the current user, across all pages. Both search results and
     * the unfiltered view are built from this list.
     */
    val memberList = ArrayList<GroupMemberItem>()
    /**
     * Follows the adapter's selection callbacks and never holds the same member twice. The remove
     * button reads its selection from the adapter, not from this list.
     */
    val selectedMembers = ArrayList<GroupMemberItem>()

    lateinit var memberAdapter: GroupMemberAdapter
    lateinit var selectedAvatarAdapter: SelectedAvatarAdapter

    override fun createBinding(): ViewBinding {
        return ActivityRemoveGroupMemberBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupId = intent.getStringExtra("extra_group_id").orEmpty()
        // Returning here skips all setup and the member fetch, so no request is made without a
        // group ID, and memberAdapter stays unassigned.
        if (groupId.isEmpty()) {
            LogUtils.e(className, "groupId为空，无法加载移除成员页面")
            finish()
            return
        }
        findViewById<ImageView>(R.id.iv_header_icon)!!.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_header_title)!!.text = "移除"
        memberAdapter = GroupMemberAdapter(onSelectListener = object : GroupMemberAdapter.OnMemberSelectListener {
            override fun onMemberSelected(member: GroupMemberItem, isSelected: Boolean) {
                if (isSelected) {
                    if (!selectedMembers.contains(member)) {
                        selectedMembers.add(member)
                    }
                } else {
                    selectedMembers.remove(member)
                }
                updateRemoveButton()
            }

            // Select-all changes are ignored on this page.
            override fun onSelectAllChanged(isChecked: Boolean) {}
        })


        (binding as ActivityRemoveGroupMemberBinding).rvMemberList.layoutManager = LinearLayoutManager(this)
        (binding as ActivityRemoveGroupMemberBinding).rvMemberList.adapter = memberAdapter

        selectedAvatarAdapter = SelectedAvatarAdapter()
        (binding as ActivityRemoveGroupMemberBinding).rvSelectedAvatars.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (binding as ActivityRemoveGroupMemberBinding).rvSelectedAvatars.adapter = selectedAvatarAdapter

        (binding as ActivityRemoveGroupMemberBinding).etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The text is trimmed, so a query of only spaces counts as empty and brings back
                // the full list.
                val query = s?.toString()?.trim() ?: ""
                if (query.isEmpty()) {
                    memberAdapter.setData(memberList)
                } else {
                    // Members match on user ID or nickname, ignoring case.
                    val filtered = memberList.filter { member ->
                        member.uid.contains(query, ignoreCase = true) ||
                                member.nickname.contains(query, ignoreCase = true)
                    }
                    memberAdapter.setData(filtered)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        (binding as ActivityRemoveGroupMemberBinding).tvRemoveButton.setOnClickListener {
            // The checked IDs are read before the request goes out. The list refresh and the
            // button update run at once, not after the server answers.
            val selectedMembersList = memberAdapter.getSelectedMembers()
            memberAdapter.notifyDataSetChanged()
            updateRemoveButton()
            V2TIMManager.getGroupManager()
                .kickGroupMember(groupId, selectedMembersList, "",
                    object : V2TIMValueCallback<List<V2TIMGroupMemberOperationResult?>> {
                        override fun onSuccess(v2Tim: List<V2TIMGroupMemberOperationResult?>) {
                            var responseMessage: String? = null
                            // Each result is handled on its own: a success closes the page with
                            // RESULT_OK, and any other value shows that result's message.
                            for (operationResult in v2Tim) {
                                val result = operationResult!!.result
                                if (result == V2TIMGroupMemberOperationResult.V2TIM_OPERATION_RESULT_SUCC) {
                                    setResult(RESULT_OK)
                                    finish()
                                } else {
                                    responseMessage = operationResult.resultMsg
                                    ToastUtils.showShort(responseMessage)
                                }
                            }
                        }

                        // A failure of the whole request only shows the SDK's message, and the
                        // page stays open.
                        override fun onError(errorCode: Int, errorMessage: String) {
                            ToastUtils.showShort(errorMessage)
                        }
                    })
        }

        // Sets the label and the disabled look before any member has loaded.
        updateRemoveButton()
        //获取群成员列表分页，全量拉取传0
        V2TIMManager.getGroupManager().getGroupMemberList(
            groupId,
            0, 0,
            object : V2TIMValueCallback<V2TIMGroupMemberInfoResult> {
                // This field lives on the callback object, which is passed again as `this` for
                // each later page. It therefore keeps the last requested sequence across calls and
                // is 0 only while the first page is handled.
                private var requestedSeq = 0L

                override fun onSuccess(
                    v2TIMGroupMemberInfoResult: V2TIMGroupMemberInfoResult
                ) {
                    // Cleared on the first page so a repeated callback replaces the list instead of
                    // appending duplicates.
                    if (requestedSeq == 0L) {
                        memberList.clear()
                    }
                    val currentUserId = V2TIMManager.getInstance().loginUser // 获取当前用户的 userID
                    // 过滤掉当前用户
                    val filteredMembers = v2TIMGroupMemberInfoResult.memberInfoList.filter { member ->
                        member.userID != currentUserId
                    }
                    memberList.addAll(filteredMembers.map {
                        // A member with no nickname is shown by its user ID, and hmUserId is
                        // always 0 for members built here.
                        GroupMemberItem(uid = it.userID, hmUserId = 0, headImgUrl = it.faceUrl, nickname = it.nickName ?: it.userID)
                    })
                    // A copy is handed to the adapter after each page, so the list on screen grows
                    // as pages arrive.
                    memberAdapter.setData(memberList.toList())
                    val nextSeq = v2TIMGroupMemberInfoResult.nextSeq
                    // A nextSeq of 0 ends paging. For example, if the first page returns nextSeq
                    // 100, requestedSeq becomes 100 and the same callback asks for page 100. If
                    // that page returns 0, paging stops, and memberList was not cleared for that
                    // page because requestedSeq was no longer 0.
                    if (nextSeq != 0L) {
                        requestedSeq = nextSeq
                        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, nextSeq, this)
                    }
                }
                // A failed page leaves the members already loaded in place.
                override fun onError(errorCode: Int, errorMsg: String) {
                    LogUtils.e(className, "获取群成员列表失败: $errorCode $errorMsg")
                    ToastUtils.showShort(errorMsg)
                }
            })
    }

    /**
     * The button follows the adapter's checked count. Three checked members give "移除(3)", enabled
     * at full opacity; none gives "移除(0)", disabled at half opacity.
     */
    fun updateRemoveButton() {
        val selectedCount = memberAdapter.getCheckedCount()
        (binding as ActivityRemoveGroupMemberBinding).tvRemoveButton.text = "移除($selectedCount)"
        (binding as ActivityRemoveGroupMemberBinding).tvRemoveButton.isEnabled = selectedCount > 0
        (binding as ActivityRemoveGroupMemberBinding).tvRemoveButton.alpha = if (selectedCount > 0) 1.0f else 0.5f
    }

    companion object
}
