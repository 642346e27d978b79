package app.event

/**
 * Stage of the key size guide: 0 shown, 1 first stage done, 2 finished.
 */
data class GuideStateEvent(val state: Int) {
    override fun toString(): String = "EVENT_GUIDE_STATE(state=$state)"
}
