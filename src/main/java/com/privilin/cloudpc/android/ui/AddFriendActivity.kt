package com.privilin.cloudpc.android.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.ui.adapter.FriendListAdapter
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.AddFriendBinding

/**
 * Add-friend screen: a search box that opens the user search, invite entries (WeChat, QQ,
 * contacts) and the list of people the user may be interested in, each with follow and chat.
 */
class AddFriendActivity : BaseActivity<AddFriendBinding>() {

    companion object

    val friendList = ArrayList<FriendInfo>()
    lateinit var myAdapter: FriendListAdapter
    lateinit var statePageManager: StatePageManager

    override fun createBinding(): AddFriendBinding = AddFriendBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.includeTitle.tvHeaderTitle.text = getString(R.string.add_friend_title)
        binding.includeTitle.ivHeaderIcon.setOnClickListener(AddFriendClickListener(this, 3))
        statePageManager = StatePageManager(this)
        statePageManager.setOnRetryClickListener(AddFriendRequestAction(this))

        myAdapter = FriendListAdapter().apply { friendItemListener = AddFriendItemClickListener(this@AddFriendActivity) }
        binding.rvInterestedFriends.layoutManager = LinearLayoutManager(this)
        binding.rvInterestedFriends.adapter = myAdapter
        binding.tvInterestedTitle.visibility = View.GONE

        binding.ivSearchDelete.visibility = View.GONE
        binding.etSearch.setOnClickListener(AddFriendClickListener(this, 0))
        binding.ivSearchDelete.setOnClickListener(AddFriendClickListener(this, 1))
        binding.etSearch.addTextChangedListener(AddFriendTextWatcher(this))
        binding.etSearch.setOnEditorActionListener(ActivityEditorActionListener(this, 0))
        binding.clContacts.setOnClickListener(AddFriendClickListener(this, 2))
        binding.clWechatFriend.setOnClickListener(MultiActionClickListener(0))
        binding.clQqFriend.setOnClickListener(MultiActionClickListener(1))

        AddFriendRequestAction(this).invoke()
    }

    /** Leading and trailing blanks are taken out of the search box, keeping the cursor at the end. */
    fun trimSearchInput() {
        val text = binding.etSearch.text?.toString() ?: return
        val trimmed = text.trim()
        if (trimmed != text) {
            binding.etSearch.setText(trimmed)
            binding.etSearch.setSelection(trimmed.length)
        }
    }

    /** Opens this app's page in the system settings (permissions). */
    fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
