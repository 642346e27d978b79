package app.event

/**
 * A search label was tapped: key is searched, from names where the tap came from.
 */
data class SearchLabelClickEvent(val key: String, val from: String) {
    override fun toString(): String = "EVENT_SEARCH_LABEL_CLICK(key=$key, from=$from)"
}
