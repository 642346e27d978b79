package app.event

/**
 * Posted from the H5 page to switch the web screen to a light status bar.
 * Carries no fields; instances compare by identity.
 */
class StatusBarEvent
