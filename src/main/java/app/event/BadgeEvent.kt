package app.event

/**
 * Whether the my page has unread messages, so its tab badge shows.
 */
data class BadgeEvent(val isShow: Boolean) {
    override fun toString(): String = "EVENT_BADGE(isShow=$isShow)"
}
