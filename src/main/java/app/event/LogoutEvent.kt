package app.event

/**
 * Posted after the user is signed out; subscribers reload what depends on the user.
 * Carries no fields; instances compare by identity.
 */
class LogoutEvent
