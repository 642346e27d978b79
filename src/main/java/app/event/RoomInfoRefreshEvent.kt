/*
 * Wraps one RoomDetailInfo; toString labels it as a refresh of the current room.
 */
package app.event

import com.privilin.cloudpc.android.network.entity.RoomDetailInfo

data class RoomInfoRefreshEvent(
    val info: RoomDetailInfo
) {
    override fun toString(): String = "EVENT_REFRESH_CURRENT_ROOM_INFO(info=$info)"
}
