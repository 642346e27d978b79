/*
 * Handles the keyboard's editor action for several screens, picking a branch by the action code
 * fixed at construction: 0 for adding friends, 1 for the AI helper, 2 for one-to-one chat, 3 for
 * group chat and any other value for the search screen. Each branch casts the activity to the type
 * it expects, so pairing a code with the wrong activity throws ClassCastException on the first
 * editor action. Returning true consumes the action, while false leaves the IME action to the
 * default handling.
 */
package com.privilin.cloudpc.android.ui

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.ui.binding.AddFriendBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.UserManager

/**
 * One instance serves one screen; the action code must match the concrete activity passed in,
 * since nothing checks it before the cast.
 */
class ActivityEditorActionListener(val activity: BaseActivity<*>, val action: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (action) {
            0 -> {
                // A bare cast used as a statement smart-casts activity for the rest of this
                // branch, which is what makes trimSearchInput reachable.
                activity as AddFriendActivity
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Null text or an all-whitespace entry both become an empty keyword, so no
                    // search page opens.
                    val keyword = (activity.binding as AddFriendBinding).etSearch.text?.toString()?.trim() ?: ""
                    if (keyword.isNotEmpty()) {
                        // Hide the soft keyboard before opening the search results
                        val currentFocus = activity.currentFocus ?: (activity.binding as AddFriendBinding).etSearch
                        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                        // Flag 0 requests an unconditional hide rather than only hiding an
                        // implicitly shown keyboard.
                        manager?.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                        val user = UserManager.getUserInfo()
                        val uid = user?.uid?.trim() ?: ""
                        val imUserId = user?.imUserId?.trim()
                        val realUid = uid.ifEmpty { imUserId ?: "" }
                        DialogHelper.reportLogEvent("keyword", keyword, EventReporter, ReportEvent.ADDFRIENDS_SEARCH)
                        // The trimmed keyword travels to the results screen under the "keyword"
                        // extra.
                        activity.startActivity(Intent(activity, SearchFriendActivity::class.java).apply { putExtra("keyword", keyword) })
                        (activity.binding as AddFriendBinding).etSearch.setText("")
                        // Runs after the field is cleared, so it works on the now-empty input.
                        activity.trimSearchInput()
                    }
                    // The search action is consumed even when the keyword is empty, so an empty
                    // submit does nothing instead of falling through.
                    true
                } else false
            }
            1 -> {
                activity as AiHelperActivity
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    activity.sendQuestion()
                    true
                } else false
            }
            2 -> {
                activity as C2CChatActivity
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    activity.sendInput()
                    true
                } else false
            }
            3 -> {
                activity as GroupChatActivity
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    activity.sendInputText()
                    true
                } else false
            }
            else -> {
                activity as SearchActivity
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The fixed string is passed as the trigger label for this search.
                    activity.performSearch("键盘搜索按钮点击")
                    true
                } else false
            }
        }
    }
}
