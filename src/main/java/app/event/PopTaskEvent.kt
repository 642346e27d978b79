package app.event

/**
 * Posted when the image preview closes, so the next queued popup may show.
 * Carries no fields; instances compare by identity.
 */
class PopTaskEvent
