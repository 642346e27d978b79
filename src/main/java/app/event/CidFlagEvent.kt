/*
 * Marks a cid; flag defaults to true, number to null, and the nullable expand to false.
 */
package app.event

data class CidFlagEvent(val cid: String, val flag: Boolean = true, val number: Int? = null, val expand: Boolean? = false)
