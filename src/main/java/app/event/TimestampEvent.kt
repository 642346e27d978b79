package app.event

/**
 * Not a data class, so equality is by identity, not by timestamp.
 */
class TimestampEvent(val timestamp: Long)
