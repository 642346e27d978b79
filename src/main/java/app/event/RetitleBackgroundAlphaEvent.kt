/*
 * Carries a float alpha value as an event.
 */
package app.event

class RetitleBackgroundAlphaEvent(val alpha: Float) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RetitleBackgroundAlphaEvent) return false
        // compareTo counts NaN as equal to NaN and 0.0 as differing from -0.0, which matches the
        // bit-based hash below.
        return alpha.compareTo(other.alpha) == 0
    }

    override fun hashCode(): Int {
        return alpha.toBits()
    }

    override fun toString(): String {
        return "EVENT_UPDATE_RETITLE_BACKGROUND_ALPHA(alpha=$alpha)"
    }
}
