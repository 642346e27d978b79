/*
 * Carries a flag for showing on scroll and the top tab index, both required with no defaults.
 */
package app.event

data class ScrollPastScreenHeightEvent(val scrollShouldShow: Boolean, val topTabIndex: Int) {
    override fun toString(): String =
        "EVENT_SCROLL_PAST_SCREEN_HEIGHT(scrollShouldShow=$scrollShouldShow, topTabIndex=$topTabIndex)"
}
