/*
 * Carries a game name and an id; equal pairs give equal events.
 */
package app.event

data class JumpRoomListEvent(val gameName: String, val id: String) {
    override fun toString(): String = "EVENT_JUMP_ROOM_LIST(gameName=$gameName, id=$id)"
}
