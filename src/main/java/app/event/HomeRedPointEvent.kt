/*
 * Carries whether the home red point shows; toString labels it as a refresh.
 */
package app.event

data class HomeRedPointEvent(
    val isShow: Boolean,
) {
    override fun toString(): String = "EVENT_REFRESH_HOME_RED_POINT(isShow=$isShow)"
}
