package app.event

/**
 * Posted after a buff order (pay type 2580) is paid.
 * Carries no fields; instances compare by identity.
 */
class OrderPaidEvent
