/*
 * Carries a single toggle state, which defaults to off when it is omitted.
 */
package app.event

data class SwitchEvent(val bToggleOn: Boolean = false)
