/*
 * Routes each IM event from a flow to one of two room screens, chosen by the constructor used. For
 * a team room, a non-null event goes to the fragment's handleIMEvent, and only while the fragment
 * has roomInfo. For the world channel, the event code picks a branch that inserts, updates or
 * removes rows in messageHistoryAdapter. Each branch that changes the list then hides the empty
 * view, and scrolls only when the list was already at the bottom. Codes or change types that match
 * no branch are ignored.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.IMEvent
import com.privilin.cloudpc.android.network.entity.IMEventInfo
import com.privilin.cloudpc.android.network.entity.RoomImInfo
import com.privilin.cloudpc.android.network.entity.UpdateRoom
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies IM events to a room screen. For the team room, an event goes to the fragment while it
 * shows a room. For the world channel, it is applied to the fragment's history list, holding the
 * fragment directly and running in the fragment's lifecycleScope.
 */
internal class IMEventCollector private constructor(
    private val team: TeamRoomFragment?,
    private val world: WorldChannelFragment?,
) : FlowCollector<IMEventInfo?> {

    /**
     * Exactly one of the two fragments is non-null, so emit takes the team path or the world path,
     * never both.
     */
    constructor(fragment: TeamRoomFragment) : this(fragment, null)

    constructor(fragment: WorldChannelFragment) : this(null, fragment)

    override suspend fun emit(value: IMEventInfo?) {
        // The team path returns whether or not the event was handled, so a team collector never
        // runs world logic. Null events, and events that arrive before roomInfo is set, are
        // dropped.
        val fragment = team
        if (fragment != null) {
            if (value != null && fragment.roomInfo != null) {
                fragment.handleIMEvent(value)
            }
            return
        }
        world?.let { emitWorld(it, value) }
    }

    private fun emitWorld(fragment: WorldChannelFragment, value: IMEventInfo?) {
        value?.let { info ->
            LogUtils.e("addIMListener ${info.code}")
            when (info.code) {
                IMEvent.WORLD_ROOM.code -> {
                    // 世界聊天消息，检查当前房间是否是世界房间
                    if (!TextUtils.isEmpty(fragment.roomId) && fragment.roomId == "world_chat_room") {
                        val roomImInfo = info as RoomImInfo

                        // 插入新消息到适配器
                        fragment.messageHistoryAdapter.upsertRoom(roomImInfo.chatMessage)
                        fragment.hideEmpty()
                        // 检查用户是否在底部，如果在底部才自动滚动
                        if (fragment.isAtBottom) {
                            fragment.onKeyboardVisible()
                        }
                    }
                }

                IMEvent.NORMAL_ROOM.code -> {
                    // 普通房间消息，检查roomId是否匹配
                    if (!TextUtils.isEmpty(fragment.roomId)) {
                        val roomImInfo = info as RoomImInfo
                        // A message with no chatMessage yields a null roomId, which never equals
                        // the non-empty roomId checked above, so it is skipped.
                        if (roomImInfo.chatMessage?.roomId == fragment.roomId) {
                            // 插入新消息到适配器
                            fragment.messageHistoryAdapter.upsertRoom(roomImInfo.chatMessage)
                            fragment.hideEmpty()
                            // 检查用户是否在底部，如果在底部才自动滚动
                            if (fragment.isAtBottom) {
                                fragment.onKeyboardVisible()
                            }
                        }
                    }
                }

                IMEvent.UPDATE_ROOM_CARD.code -> {
                    // 房间卡片更新，只处理当前房间的消息
                    val updateRoom = info as UpdateRoom

                    // Updates for any other room stop here, before the change type is read; the
                    // return leaves emitWorld because let is inline.
                    if (fragment.roomId != updateRoom.chatMessage?.roomId) return

                    when (updateRoom.roomChangeType) {
                        "DESTROY" -> {
                            val adapter = fragment.messageHistoryAdapter
                            val msg = updateRoom.chatMessage
                            if (msg != null) {
                                val items = adapter.items
                                // 类型为1的消息若已存在同一房间的卡片则移除，否则追加
                                val idx = if (msg.type == 1) {
                                    items.indexOfFirst {
                                        val a = it.roomInfo
                                        val b = msg.roomInfo
                                        a != null && b != null && a.id == b.id
                                    }
                                } else {
                                    -1
                                }
                                if (idx != -1) {
                                    items.removeAt(idx)
                                    adapter.notifyItemRemoved(idx)
                                } else {
                                    items.add(msg)
                                    // An appended item sits at the last index, items.size - 1,
                                    // which is the position reported to the adapter.
                                    adapter.notifyItemInserted(items.size - 1)
                                }
                            }

                            // Runs even when chatMessage was null and the list was left unchanged.
                            fragment.hideEmpty()
                            // 检查用户是否在底部，如果在底部才自动滚动
                            if (fragment.isAtBottom) {
                                fragment.onKeyboardVisible()
                            }
                            return
                        }

                        "START", "CREATE", "UPDATE", "JOIN", "LEAVE", "REMOVE_OTHERS", "END" -> {
                            fragment.messageHistoryAdapter.upsertRoom(updateRoom.chatMessage)
                            fragment.hideEmpty()
                            // 检查用户是否在底部，如果在底部才自动滚动
                            if (fragment.isAtBottom) {
                                fragment.onKeyboardVisible()
                            }
                            return
                        }
                    }

                }
            }
        }
    }
}
