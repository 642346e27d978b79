/*
 * Starts a friend search from the trimmed search box text. Null text counts as empty, and empty or
 * whitespace-only input starts no search.
 */
package com.privilin.cloudpc.android.ui

import app.ui.binding.SearchFriendBinding

class SearchFriendAction(private val activity: SearchFriendActivity) : () -> Unit {
    override fun invoke() {
        val etSearchText = (activity.binding as SearchFriendBinding).etSearch.text?.toString()?.trim() ?: ""
        if (etSearchText.isNotEmpty()) {
            activity.searchFriends(etSearchText)
        }
    }
}
