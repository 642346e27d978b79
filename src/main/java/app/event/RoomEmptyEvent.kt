package app.event

/**
 * Posted when a queued room master is left alone in the room; the queue is ended.
 * Carries no fields; instances compare by identity.
 */
class RoomEmptyEvent
