/*
 * Carries a page position, and toString labels it EVENT_HOME_PAGE_SELECTED.
 */
package app.event

data class HomePageSelectedEvent(val position: Int) {
    override fun toString(): String {
        return "EVENT_HOME_PAGE_SELECTED(position=$position)"
    }
}
