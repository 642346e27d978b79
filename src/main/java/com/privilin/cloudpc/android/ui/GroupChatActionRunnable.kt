/*
 * Runs one of several deferred UI actions on a GroupChatActivity, chosen by the index given at
 * construction. Most indices, including any unknown one, scroll the chat list to its last message.
 * The others jump to the unread position, hide the join-request hint, refresh the title, banner or
 * apply notice, or reload the group header and member list. It reads and changes the activity's
 * adapter, binding and group fields directly, and because it touches views it needs the UI thread.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMManager

class GroupChatActionRunnable(
    private val activity: GroupChatActivity,
    private val actionIndex: Int
) : Runnable {
    override fun run() {
        val act = activity
        when (actionIndex) {
            // The size check skips empty lists, where size - 1 would be -1. With 12 messages the
            // target is position 11.
            0 -> { if (act.adapter.messages.size > 0) act.binding.chatList.smoothScrollToPosition(act.adapter.messages.size - 1) }
            1 -> { if (act.adapter.messages.size > 0) act.binding.chatList.smoothScrollToPosition(act.adapter.messages.size - 1) }
            2 -> { if (act.adapter.messages.size > 0) act.binding.chatList.smoothScrollToPosition(act.adapter.messages.size - 1) }
            3 -> { if (act.adapter.messages.size > 0) act.binding.chatList.smoothScrollToPosition(act.adapter.messages.size - 1) }
            4 -> { if (act.adapter.messages.size > 0) act.binding.chatList.smoothScrollToPosition(act.adapter.messages.size - 1) }
            5 -> {
                // Jumps without animation so the item at unreadAtCount sits at the top (offset 0).
                // Nothing happens if the layout manager is not a LinearLayoutManager.
                val lm = act.binding.chatList.layoutManager
                (lm as? LinearLayoutManager)?.scrollToPositionWithOffset(act.unreadAtCount, 0)
            }
            6 -> { if (act.adapter.messages.size > 0) act.binding.chatList.smoothScrollToPosition(act.adapter.messages.size - 1) }
            7 -> { if (act.adapter.messages.size > 0) act.binding.chatList.smoothScrollToPosition(act.adapter.messages.size - 1) }
            8 -> { if (act.adapter.messages.size > 0) act.binding.chatList.smoothScrollToPosition(act.adapter.messages.size - 1) }
            9  -> { act.binding.joinRequestHint.visibility = View.GONE }
            10 -> {
                act.updateTitle(0)
                act.updateApplyBanner(0)
            }
            11 -> { act.updateTitle(0) }
            12 -> { act.refreshApplyNotice() }
            13 -> { act.refreshApplyNotice() }
            14 -> { act.refreshApplyNotice() }
            15 -> {
                // Passing null instead of 0 to updateTitle is what distinguishes this header
                // reload from indices 10 and 11.
                act.updateTitle(null)
                ImageLoader.loadImage(act, act.binding.avatar, act.groupIcon, R.drawable.ic_place_header)
                // Passes 0 for both the filter and the paging sequence. GroupMembersCallback
                // receives the member list asynchronously.
                V2TIMManager.getGroupManager().getGroupMemberList(act.groupId, 0, 0, GroupMembersCallback(act))
            }
            else -> { if (act.adapter.messages.size > 0) act.binding.chatList.smoothScrollToPosition(act.adapter.messages.size - 1) }
        }
    }
}
