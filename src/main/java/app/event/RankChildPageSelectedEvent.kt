package app.event

data class RankChildPageSelectedEvent(val position: Int) {
    /**
     * Position 0 prints EVENT_RANK_CHILD_PAGE_SELECTED(position=0); equality compares position.
     */
    override fun toString(): String {
        return "EVENT_RANK_CHILD_PAGE_SELECTED(position=$position)"
    }
}
