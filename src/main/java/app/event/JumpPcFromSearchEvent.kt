/*
 * Carries a game name and an id; toString lists gameName before id.
 */
package app.event

data class JumpPcFromSearchEvent(
    val gameName: String,
    val id: String,
) {
    override fun toString(): String = "EVENT_JUMP_PC_FROM_SEARCH(gameName=$gameName, id=$id)"
}
