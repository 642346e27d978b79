package app.event

data class RankSearchEvent(val key: String, val rankName: String) {
    /**
     * Both fields print, e.g. EVENT_RANK_SEARCH(key=abc, rankName=hot).
     */
    override fun toString(): String {
        return "EVENT_RANK_SEARCH(key=$key, rankName=$rankName)"
    }
}
