/*
 * Carries a game name and an id, both required non-null strings.
 */
package app.event

data class JumpTeamFromPcEvent(val gameName: String, val id: String) {
    override fun toString(): String = "EVENT_JUMP_TEAM_FROM_PC(gameName=$gameName, id=$id)"
}
