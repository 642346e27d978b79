/*
 * Drives the friend search box. On each text change it trims the input. Empty input hides the
 * clear button, empties the results and hides the error page, and any other input shows the clear
 * button and searches for the keyword. The before and after callbacks do nothing.
 */
package com.privilin.cloudpc.android.ui

import app.ui.binding.SearchFriendBinding
import android.text.Editable
import android.text.TextWatcher
import android.view.View

class SearchFriendTextWatcher(private val activity: SearchFriendActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable?) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The keyword is trimmed, and emptiness is checked on the trimmed text, so whitespace-only
        // input clears the results.
        val keyword = s?.toString()?.trim() ?: ""

        if (keyword.isEmpty()) {
            (activity.binding as SearchFriendBinding).ivSearchDelete.visibility = View.GONE
            val friends = activity.friends
            // friends is cleared in place and the same list is passed back to the adapter, so the
            // adapter ends up showing an empty list.
            friends.clear()
            activity.friendAdapter.setData(friends)
            activity.statePageManager.hideError()
        } else {
            (activity.binding as SearchFriendBinding).ivSearchDelete.visibility = View.VISIBLE
            activity.searchFriends(
                keyword
            )
        }
    }
}
