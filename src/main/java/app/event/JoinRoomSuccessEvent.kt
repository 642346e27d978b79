package app.event

/**
 * Posted after the user joined the same-screen room with this id.
 */
data class JoinRoomSuccessEvent(val id: Long) {
    override fun toString(): String = "EVENT_JOIN_ROOM_SUCCESS(id=$id)"
}
