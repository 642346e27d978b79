package app.event

/**
 * Posted after a payment; the game screen queries coin info again.
 * Carries no fields; instances compare by identity.
 */
class UpdateCoinInfoEvent
