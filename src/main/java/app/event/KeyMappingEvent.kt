package app.event

/**
 * Posted when a key mapping was chosen; type tells what the game screen does next.
 */
data class KeyMappingEvent(val type: Int) {
    override fun toString(): String = "EVENT_KEY_MAPPING(type=$type)"
}
