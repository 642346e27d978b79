package app.event

/**
 * Posted when the user's coins changed (for example an exchanged code); the my page reloads assets.
 * Carries no fields; instances compare by identity.
 */
class UserCoinEvent
