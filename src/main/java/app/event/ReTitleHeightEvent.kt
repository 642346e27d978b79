package app.event

/**
 * Height in pixels of the home title bar; posted sticky so pages created later still get it.
 */
data class ReTitleHeightEvent(val height: Int) {
    override fun toString(): String = "EVENT_RETITLE_HEIGHT(height=$height)"
}
