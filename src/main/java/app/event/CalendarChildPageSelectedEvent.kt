/*
 * Carries the selected child page position; toString prefixes it with its event tag.
 */
package app.event

data class CalendarChildPageSelectedEvent(val position: Int) {
    override fun toString(): String = "EVENT_CALENDAR_CHILD_PAGE_SELECTED(position=$position)"
}
