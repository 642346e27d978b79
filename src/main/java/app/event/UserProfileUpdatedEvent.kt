package app.event

/**
 * Posted after the user's profile or follow list changed; the my page reloads its header.
 * Carries no fields; instances compare by identity.
 */
class UserProfileUpdatedEvent
