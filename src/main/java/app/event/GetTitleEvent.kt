/*
 * Carries a nullable title, and toString labels it EVENT_GET_TITLE.
 */
package app.event

data class GetTitleEvent(val title: String?) {
    override fun toString(): String {
        return "EVENT_GET_TITLE(title=$title)"
    }
}
