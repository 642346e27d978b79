/*
 * Holds an optional position as an event; two events are equal when positions match, both null
 * included, and null hashes to 0.
 */
package app.event

class MemberJumpEvent(val position: Int?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MemberJumpEvent) return false
        return position == other.position
    }

    override fun hashCode(): Int {
        return position?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "EVENT_MEMBER_JUMP_OTHER(position=$position)"
    }
}
