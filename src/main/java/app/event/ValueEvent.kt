/*
 * Carries a single long value; instances compare by identity.
 */
package app.event

class ValueEvent(val value: Long) {
}
