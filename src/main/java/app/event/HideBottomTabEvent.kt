/*
 * Carries the isShow flag, and toString labels it EVENT_HIDE_BOTTOM_TAB.
 */
package app.event

data class HideBottomTabEvent(val isShow: Boolean) {
    override fun toString(): String {
        return "EVENT_HIDE_BOTTOM_TAB(isShow=$isShow)"
    }
}
