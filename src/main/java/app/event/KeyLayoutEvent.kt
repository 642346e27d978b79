package app.event

/**
 * Posted when the key layout mode is left; the menus reset their key layout selection.
 * Carries no fields; instances compare by identity.
 */
class KeyLayoutEvent
