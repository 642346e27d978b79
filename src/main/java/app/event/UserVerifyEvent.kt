package app.event

/**
 * Posted when a real-name verification attempt ends; user pages reload.
 * Carries no fields; instances compare by identity.
 */
class UserVerifyEvent
