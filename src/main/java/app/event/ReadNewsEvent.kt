package app.event

/**
 * Posted after messages were read; the my page reloads the unread count.
 * Carries no fields; instances compare by identity.
 */
class ReadNewsEvent
