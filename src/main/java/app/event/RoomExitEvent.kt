package app.event

/**
 * Posted when the exit button of the floating ball's room view is tapped.
 * Carries no fields; instances compare by identity.
 */
class RoomExitEvent
