/*
 * Routes one click to a different action depending on clickType, casting host and data to the
 * types each branch expects. A consume-history item opens ConsumeDetailActivity, a user id opens
 * UserProfileActivity from either a Context or a GameCommentAdapter, and a FriendInfo goes to the
 * FriendListAdapter's delete callback. mNeedToastEnforced changes each branch differently: profile
 * branches show a toast instead of navigating, the avatar branch does nothing, and the edit branch
 * calls its callback only when the flag is set.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import com.privilin.cloudpc.android.network.entity.ConsumeDetails
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.ui.ConsumeDetailActivity
import com.privilin.cloudpc.android.ui.UserProfileActivity
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * host and data must have the types cast in the branch for clickType, or onClick throws
 * ClassCastException.
 */
class ActionClickListener2(
    private val host: Any,
    private val clickType: Int,
    private val data: Any,
    private val mNeedToastEnforced:Boolean
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickType) {
            TYPE_AVATAR -> {
                (host as ConsumeHistoryAdapter).apply {
                    val bulletinItem = this@ActionClickListener2.data as ConsumeDetails
                    // The detail screen opens only when the flag is false; when it is true the
                    // click is ignored.
                    if (!mNeedToastEnforced) {
                        val context = context
                        val intent = Intent(context, ConsumeDetailActivity::class.java)
                        intent.putExtra("EXTRA_KEY_ITEM", bulletinItem)
                        context.startActivity(intent)
                    }
                }
            }
            TYPE_MAIN -> {
                val context = host as Context
                val brothermanId = data as String
                // When the flag is set, the toast replaces navigation and the early return skips
                // the launch.
                if (mNeedToastEnforced) {
                    ToastUtils2.show(StringUtils.getString(R.string.chat_peer_deregistered_composer_hint, null))
                    return
                }
                UserProfileActivity.launch(context, brothermanId, false)
            }
            TYPE_EDIT -> {
                (host as FriendListAdapter).apply {
                    val friendInfo = this@ActionClickListener2.data as FriendInfo
                    if (mNeedToastEnforced) {
                        // With no friendItemListener set, or with the flag false, the click has no
                        // effect.
                        friendItemListener?.onDeleteClick(friendInfo)
                    }
                }
            }
            else -> {
                (host as GameCommentAdapter).apply {
                    // Any clickType other than 0, 1 or 2 reaches this branch, so host must then be
                    // a GameCommentAdapter and data a String id.
                    val brothermanId = this@ActionClickListener2.data as String
                    if (mNeedToastEnforced) {
                        ToastUtils2.show(StringUtils.getString(R.string.chat_peer_deregistered_composer_hint, null))
                        return
                    }
                    UserProfileActivity.launch(context, brothermanId)
                }
            }
        }
    }

    companion object {
        const val TYPE_AVATAR = 0
        const val TYPE_MAIN = 1
        const val TYPE_EDIT = 2
    }
}
