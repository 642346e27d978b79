/*
 * Carries the main page position; toString embeds it after the event tag.
 */
package app.event

data class MainPageSelectedEvent(val position: Int) {
    override fun toString(): String = "EVENT_MAIN_PAGE_SELECTED(position=$position)"
}
