/*
 * Carries a cid, an isComputer flag and a shutdownOrPlaying string, all required; toString keeps
 * that order.
 */
package app.event

data class RunningOrShutdownGameEvent(val cid: String, val isComputer: Boolean, val shutdownOrPlaying: String) {
    override fun toString(): String =
        "EVENT_RUNNING_OR_SHUTDOWN_GAME(cid=$cid, isComputer=$isComputer, shutdownOrPlaying=$shutdownOrPlaying)"
}
