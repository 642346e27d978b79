package app.event

/**
 * Posted when the message home syncs its sessions.
 * Carries no fields; instances compare by identity.
 */
class MessageHomeSyncEvent
