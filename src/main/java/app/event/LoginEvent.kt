package app.event

/**
 * Posted once a login finishes; subscribers reload what depends on the signed-in user.
 * Carries no fields; instances compare by identity.
 */
class LoginEvent
