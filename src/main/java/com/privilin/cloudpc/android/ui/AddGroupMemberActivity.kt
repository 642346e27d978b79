/*
 * Lists the signed-in IM account's friends so they can be added to the group whose ID comes in the
 * intent, and closes at once if that ID is missing. onCreate sets up the header, a vertical
 * candidate list, a horizontal strip of selected avatars, the search field and the add button,
 * then asks the IM group manager for the group's info. In a lifecycle coroutine it waits for
 * IMManager's friend-list callback and turns each friend into a GroupMemberItem that replaces
 * memberList and feeds memberAdapter. updateAddButton reads the adapter's checked count, so it
 * only works once the adapter is assigned.
 */
package com.privilin.cloudpc.android.ui

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.entity.GroupMemberItem
import com.privilin.cloudpc.android.ui.adapter.GroupMemberAdapter
import com.privilin.cloudpc.android.ui.adapter.SelectedAvatarAdapter
import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMManager
import app.ui.binding.ActivityAddGroupMemberBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import com.privilin.cloudpc.android.manager.IMManager
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * 添加群成员页面
 */
class AddGroupMemberActivity : BaseActivity<ActivityAddGroupMemberBinding>() {

    /**
     * Assigned in onCreate before the first updateAddButton call reads it; touching it before then
     * throws.
     */
    lateinit var memberAdapter: GroupMemberAdapter
    lateinit var selectedAvatarAdapter: SelectedAvatarAdapter

    /**
     * Holds the candidates from the last friend-list load and is handed to memberAdapter as its
     * data.
     */
    val memberList = mutableListOf<GroupMemberItem>()
    val filteredMemberList = mutableListOf<GroupMemberItem>()
    /**
     * Stays empty until onCreate reads the intent; an empty value makes the screen finish.
     */
    var groupId: String = ""

    var memberCount = 0

    /** 群人数上限 */
    val maxMemberCount = 200

    companion object {
        private const val EXTRA_GROUP_ID = "extra_group_id"
    }

    override fun createBinding(): ActivityAddGroupMemberBinding {
        return ActivityAddGroupMemberBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra becomes "", so the one isEmpty check covers both an absent and an empty
        // ID.
        groupId = intent.getStringExtra(EXTRA_GROUP_ID) ?: ""
        if (groupId.isEmpty()) {
            LogUtils.e(className, "groupId为空，无法加载添加成员页面")
            // finish() does not stop onCreate, so the return keeps the adapters, listeners and IM
            // calls from being set up for a screen that is closing.
            finish()
            return
        }

        // The header icon and the add button use the same listener class, told apart by the
        // integer passed with the activity.
        findViewById<ImageView>(R.id.iv_header_icon)!!.setOnClickListener(AddGroupMemberClickListener(this, 0))
        findViewById<TextView>(R.id.tv_header_title)!!.text = "添加"

        memberAdapter = GroupMemberAdapter(MemberSelectionHandler(this))
        mBinding.memberList.layoutManager = LinearLayoutManager(this)
        mBinding.memberList.adapter = memberAdapter

        selectedAvatarAdapter = SelectedAvatarAdapter()
        mBinding.selectedAvatars.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mBinding.selectedAvatars.adapter = selectedAvatarAdapter

        mBinding.searchInput.addTextChangedListener(MemberSearchWatcher(this))

        mBinding.addButton.setOnClickListener(AddGroupMemberClickListener(this, 1))

        // Nothing is checked yet, so the first call shows "添加(0)", disabled at half alpha.
        updateAddButton()

        // The group lookup answers through GroupMemberCountCallback, which is given this activity.
        V2TIMManager.getGroupManager().getGroupsInfo(listOf(groupId), GroupMemberCountCallback(this))

        // 加载可选成员列表
        lifecycleScope.launch {
            val friendDetails = withContext(Dispatchers.IO) {
                // Bridges IMManager's callback into the coroutine; the isActive check keeps a
                // callback arriving after cancellation, for example after the screen is destroyed,
                // from resuming a finished continuation.
                suspendCancellableCoroutine { continuation ->
                    IMManager.getFriendList {
                        if (continuation.isActive) continuation.resume(it)
                    }
                }
            }
            // On a null or empty list, memberList and the adapter keep what they had, and the
            // button keeps its current count.
            if (friendDetails.isNullOrEmpty()) {
                return@launch
            }
            // friendName 以空格分隔，取第一段作为昵称，为空时使用 userId
            val contacts = ArrayList<IMContact>(friendDetails.size)
            for (fd in friendDetails) {
                val contact = IMContact(fd.userId)
                contact.identifier = fd.userId
                // The limit of 2 splits only at the first space: "Ann Lee" gives "Ann"; "" gives
                // [""], which is blank, so the userId is used as the nickname.
                val parts = fd.friendName.split(" ", limit = 2)
                contact.nickName = parts.getOrNull(0)?.takeIf { it.isNotBlank() } ?: fd.userId
                contacts.add(contact)
            }
            // Clearing before adding replaces the candidates rather than appending, so a second
            // load cannot duplicate entries.
            memberList.clear()
            // hmUserId is always 0 for these items, and a null nickname falls back to the userId.
            memberList.addAll(contacts.map { GroupMemberItem(uid = it.identifier, hmUserId = 0, nickname = it.nickName ?: it.identifier) })
            memberAdapter.setData(memberList)
            updateAddButton()
        }
    }

    /** The members were added: the screen closes with RESULT_OK. */
    fun onAddMemberSuccess() {
        ToastUtils2.show("添加成功")
        // The result is set before finish() so the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finish()
    }

    fun updateAddButton() {
        // For example, 3 checked rows give "添加(3)", enabled at full alpha; 0 gives a disabled
        // button at alpha 0.5.
        val count = memberAdapter.getCheckedCount()
        mBinding.addButton.text = "添加($count)"
        mBinding.addButton.isEnabled = count > 0
        mBinding.addButton.alpha = if (count > 0) 1f else 0.5f
    }
}
