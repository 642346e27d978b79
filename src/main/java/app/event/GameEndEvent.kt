/*
 * Carries an Int type code, and toString labels it EVENT_GAME_END.
 */
package app.event

data class GameEndEvent(val type: Int) {
    override fun toString(): String {
        return "EVENT_GAME_END(type=$type)"
    }
}
