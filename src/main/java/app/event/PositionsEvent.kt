/*
 * Carries an int array; with no equals override, events compare by identity.
 */
package app.event

class PositionsEvent(val intPos: IntArray) {
}
