package app.event

/**
 * Posted when the room's play time ran out; the team room shows the no-time state.
 * Carries no fields; instances compare by identity.
 */
class EmptyJoinerEvent
