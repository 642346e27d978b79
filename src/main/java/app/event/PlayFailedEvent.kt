package app.event

/**
 * Posted when starting the room's game failed; the master's room goes back to preparing.
 * Carries no fields; instances compare by identity.
 */
class PlayFailedEvent
