package app.event

/**
 * Posted when the cloud computer list is stale (a session started or a computer shut down).
 * Carries no fields; instances compare by identity.
 */
class ListRefreshEvent
