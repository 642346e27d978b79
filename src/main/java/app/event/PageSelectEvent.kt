package app.event

/**
 * Posted when the home tab is tapped again; the page at HomeFragment.pageSelectPos scrolls to the top.
 * Carries no fields; instances compare by identity.
 */
class PageSelectEvent
