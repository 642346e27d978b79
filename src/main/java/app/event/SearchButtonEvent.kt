package app.event

/**
 * Posted when a search ended; the search button shows again and typing counts as manual input.
 * Carries no fields; instances compare by identity.
 */
class SearchButtonEvent
