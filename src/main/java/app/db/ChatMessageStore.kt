package app.db

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.RoomDetailInfo
import com.privilin.cloudpc.android.network.entity.UpdateRoom
import java.io.Serializable

/**
 * Local store of room chat lines (type 0) and room cards (type 1), in the chat_data table of
 * CloudDbHelper.
 */
class ChatMessageStore : BaseDao() {

    /**
     * One stored line. Text lines carry the sender; room cards carry the raw room-change JSON in
     * extensionName and its parsed room in roomDetailInfo.
     */
    class ChatMessage @JvmOverloads constructor(
        roomId: String?,
        groupId: String?,
        type: Int,
        message: String?,
        extensionName: String?,
        userId: String?,
        nickName: String?,
        faceUrl: String?,
        createTime: Long = System.currentTimeMillis(),
        roomDetailInfo: RoomDetailInfo? = null,
    ) : Serializable {
        @JvmField var roomId: String? = roomId
        @JvmField var groupId: String? = groupId
        @JvmField var type: Int = type
        @JvmField var content: String? = message
        @JvmField var extensionName: String? = extensionName
        @JvmField var saasUid: String? = userId
        @JvmField var name: String? = nickName
        @JvmField var headUrl: String? = faceUrl
        @JvmField var createTime: Long = createTime
        @JvmField var roomDetailInfo: RoomDetailInfo? = roomDetailInfo

        /** The room of a card (the same as roomDetailInfo). */
        val roomInfo: RoomDetailInfo? get() = roomDetailInfo
    }

    private fun values(msg: ChatMessage) = ContentValues().apply {
        put("group_id", msg.groupId ?: "")
        put("room_id", msg.roomId ?: "")
        put("message_type", msg.type)
        put("content", msg.content)
        put("room_info", msg.extensionName)
        put("user_id", msg.saasUid)
        put("user_name", msg.name)
        put("user_icon", msg.headUrl)
        put("create_time", msg.createTime)
    }

    /** Stores a chat line; returns the row id, or -1 when it was not stored. */
    fun insertMessage(msg: ChatMessage): Long = try {
        database.insert("chat_data", null, values(msg))
    } catch (e: Exception) {
        LogUtils.e("ChatMessageStore", "insertMessage error: ${e.message}")
        -1L
    }

    /** Stores a room card; an existing card of the same room is replaced. Returns the row id or -1. */
    fun insert(card: ChatMessage): Long = try {
        database.delete("chat_data", "group_id = ? AND message_type = 1", arrayOf(card.groupId ?: ""))
        database.insert("chat_data", null, values(card))
    } catch (e: Exception) {
        LogUtils.e("ChatMessageStore", "insert error: ${e.message}")
        -1L
    }

    /** Same as [insert], for cards whose room has ended. */
    fun save(card: ChatMessage) {
        insert(card)
    }

    /**
     * Reads the lines of one group newer than [since] (ms), page by page ([page] from 1), oldest
     * first within the page.
     */
    fun queryMessages(pageSize: Int, page: Int, since: Long, groupId: String): List<ChatMessage> {
        val list = ArrayList<ChatMessage>()
        var cursor: Cursor? = null
        try {
            cursor = database.rawQuery(
                "SELECT * FROM chat_data WHERE group_id = ? AND create_time > ? ORDER BY create_time DESC, id DESC LIMIT ? OFFSET ?",
                arrayOf(groupId, since.toString(), pageSize.toString(), (pageSize * (page - 1).coerceAtLeast(0)).toString())
            )
            while (cursor.moveToNext()) {
                list.add(read(cursor))
            }
        } finally {
            cursor?.close()
        }
        list.reverse()
        return list
    }

    @SuppressLint("Range")
    private fun read(cursor: Cursor): ChatMessage {
        val type = cursor.getInt(cursor.getColumnIndex("message_type"))
        val raw = cursor.getString(cursor.getColumnIndex("room_info"))
        val room = if (type == 1 && !raw.isNullOrEmpty()) {
            try {
                GsonUtils.fromJson(raw, UpdateRoom::class.java)?.roomDetail
            } catch (e: Exception) {
                null
            }
        } else null
        return ChatMessage(
            cursor.getString(cursor.getColumnIndex("room_id")),
            cursor.getString(cursor.getColumnIndex("group_id")),
            type,
            cursor.getString(cursor.getColumnIndex("content")),
            raw,
            cursor.getString(cursor.getColumnIndex("user_id")),
            cursor.getString(cursor.getColumnIndex("user_name")),
            cursor.getString(cursor.getColumnIndex("user_icon")),
            cursor.getLong(cursor.getColumnIndex("create_time")),
            room,
        )
    }
}
