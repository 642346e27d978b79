/*
 * Has no fields; being a plain class, its instances compare by identity.
 */
package app.event

class PlaceholderEvent
