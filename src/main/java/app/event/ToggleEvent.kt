/*
 * Carries a toggle state and an Int type; flag defaults to false.
 */
package app.event

data class ToggleEvent(val bToggleOn: Boolean, val type: Int, val flag: Boolean = false)
