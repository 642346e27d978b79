/*
 * Handles taps on the search-friend screen by action code: 0 closes the activity, and any other
 * value clears the search field.
 */
package com.privilin.cloudpc.android.ui

import app.ui.binding.SearchFriendBinding
import android.view.View

/**
 * 搜索好友区域的点击监听器
 */
class SearchFriendClickListener(
    private val activity: SearchFriendActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> activity.finish()
            else -> (activity.binding as SearchFriendBinding).etSearch.setText("")
        }
    }
}
