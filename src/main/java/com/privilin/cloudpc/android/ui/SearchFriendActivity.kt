/*
 * Searches users by keyword and shows the matches in a list, with a state page for an empty result
 * or a failed call. onCreate wires up the header, the list, the clear button and a retry action.
 * It then starts a search at once if the launching intent carries a non-empty "keyword" extra. The
 * retry action and the intent path both go through searchFriends, which runs the request in the
 * lifecycle coroutine scope. Each successful search refills the friends list that the adapter
 * displays.
 */
package com.privilin.cloudpc.android.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.network.request.SearchFriendsRequest
import com.privilin.cloudpc.android.ui.adapter.FriendListAdapter
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.SearchFriendBinding
import kotlinx.coroutines.launch

class SearchFriendActivity : BaseActivity<ViewBinding>() {

    companion object {
    }

    internal lateinit var friendAdapter: FriendListAdapter
    /**
     * Owned by the activity: each successful search clears and refills it in place and passes the
     * same list instance to the adapter.
     */
    val friends = mutableListOf<FriendInfo>()
    lateinit var statePageManager: StatePageManager

    override fun createBinding(): ViewBinding = SearchFriendBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = binding as SearchFriendBinding

        binding.includeTitle.tvHeaderTitle.text = getString(R.string.add_friend_title)
        binding.includeTitle.ivHeaderIcon.setOnClickListener { finish() }

        statePageManager = StatePageManager(this)

        // Retry re-reads and trims the search box when clicked, so a box holding only spaces makes
        // searchFriends return without sending a request.
        statePageManager.setOnRetryClickListener {
            val content = binding.etSearch.text.toString().trim()
            searchFriends(content)
        }

        friendAdapter = FriendListAdapter()
        binding.rvSearchResult.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = friendAdapter
            addItemDecoration(ItemSpacingDecoration2())
        }

        friendAdapter.friendItemListener = SearchFriendItemListener(this)

        binding.etSearch.hint = getString(R.string.search_user_hint)

        // The clear button starts hidden. The watcher below shows it whenever the trimmed text is
        // non-empty, so text made only of spaces keeps it hidden.
        binding.ivSearchDelete.apply {
            visibility = View.GONE
            setOnClickListener { binding.etSearch.text.clear() }
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val content = s?.toString()?.trim()
                binding.ivSearchDelete.visibility = if (content.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })

        // The intent keyword is used untrimmed, both as the box text and as the search term, and
        // the cursor is placed after its last character.
        val keyword = intent.getStringExtra("keyword")
        if (!keyword.isNullOrEmpty()) {
            binding.etSearch.setText(keyword)
            binding.etSearch.setSelection(keyword.length)
            binding.ivSearchDelete.visibility = View.VISIBLE
            searchFriends(keyword)
        }
    }

    fun searchFriends(keyword: String) {
        // Returning before showLoading means an empty keyword never leaves a loading indicator
        // without a matching dismissLoading.
        if (keyword.isEmpty()) return

        showLoading("")

        // lifecycleScope ties the request to the activity and cancels it when the activity is
        // destroyed.
        lifecycleScope.launch {
            try {
                val params = SearchFriendsRequest(keyword)
                val result = NetworkApiImpl.searchFriends(params)

                when (result) {
                    is ApiResult.Success -> {
                        // A null result becomes an empty list, which then takes the empty-state
                        // branch below and leaves the adapter showing nothing.
                        val data = result.result as List<FriendInfo>? ?: emptyList()
                        friends.clear()
                        friends.addAll(data)
                        friendAdapter.setData(friends)

                        if (data.isEmpty()) {
                            statePageManager.showNewError(
                                (binding as SearchFriendBinding).root as ViewGroup,
                                0,
                                R.mipmap.ic_empty_search_user,
                                getString(R.string.search_user_empty)
                            )
                        } else {
                            statePageManager.hideError()
                        }

                        dismissLoading()
                    }
                    is ApiResult.Failure -> {
                        // On failure the state page shows the message from the result, or the
                        // empty-search text when msg is null.
                        LogUtils.e(className, "搜索好友失败: ${result.msg}")
                        statePageManager.showNewError(
                            (binding as SearchFriendBinding).root as ViewGroup,
                            1,
                            R.mipmap.ic_empty_search_user,
                            result.msg ?: getString(R.string.search_user_empty)
                        )
                        dismissLoading()
                    }
                }
            } catch (e: Exception) {
                // An exception from the request or from handling the result is only logged and the
                // loading indicator dismissed. The list and the state page keep whatever they
                // showed before.
                LogUtils.e(className, "搜索好友异常", e)
                dismissLoading()
            }
        }
    }
}
