/*
 * Carries a page position, and toString labels it EVENT_BOSS_PAGE_SELECTED.
 */
package app.event

data class BossPageSelectedEvent(val position: Int) {
    override fun toString(): String {
        return "EVENT_BOSS_PAGE_SELECTED(position=$position)"
    }
}
