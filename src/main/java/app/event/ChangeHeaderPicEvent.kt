/*
 * Carries one header picture URL; data class equality compares only that URL.
 */
package app.event

data class ChangeHeaderPicEvent(val headerUrl: String) {
    override fun toString(): String = "EVENT_CHANGE_HEADER_PIC(headerUrl=$headerUrl)"
}
