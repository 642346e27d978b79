/*
 * Carries a Long code and a nullable errorMsg; null prints as null.
 */
package app.event

data class JoinRoomErrorEvent(val code: Long, val errorMsg: String?) {
    override fun toString(): String = "EVENT_JOIN_ROOM_ERROR(code=$code, errorMsg=$errorMsg)"
}
