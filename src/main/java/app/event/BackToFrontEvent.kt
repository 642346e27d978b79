/*
 * Carries the isFront flag, and toString labels it EVENT_BACK_TO_FRONT.
 */
package app.event

data class BackToFrontEvent(val isFront:Boolean) {
    override fun toString(): String {
        return "EVENT_BACK_TO_FRONT(isFront=$isFront)"
    }
}
