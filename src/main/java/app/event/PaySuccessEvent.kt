package app.event

/**
 * Posted after an order is paid.
 * Carries no fields; instances compare by identity.
 */
class PaySuccessEvent
