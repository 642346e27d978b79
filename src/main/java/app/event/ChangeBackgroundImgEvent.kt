/*
 * Carries one background image URL string; toString wraps it in the event tag.
 */
package app.event

data class ChangeBackgroundImgEvent(val backgroundUrl: String) {
    override fun toString(): String = "EVENT_CHANGE_BACKGROUND_IMG(backgroundUrl=$backgroundUrl)"
}
