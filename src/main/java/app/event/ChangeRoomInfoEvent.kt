/*
 * Pairs a room name with a password; both are required non-null strings.
 */
package app.event

data class ChangeRoomInfoEvent(
    val roomName: String,
    val password: String,
) {
    override fun toString(): String = "EVENT_CHANGE_ROOM_INFO(roomName=$roomName, password=$password)"
}
