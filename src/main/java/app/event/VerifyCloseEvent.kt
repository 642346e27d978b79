package app.event

/**
 * Posted when the real-name verification screen is destroyed.
 * Carries no fields; instances compare by identity.
 */
class VerifyCloseEvent
