package app.event

/**
 * Posted when the user confirms cancelling the account.
 * Carries no fields; instances compare by identity.
 */
class CancelAccountEvent
