package app.event

/**
 * Posted (sticky) after a pushed news item was opened; carries the item's id.
 */
class PlayerHelper(val id: Long)
